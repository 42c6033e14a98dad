package com.easemob.chat;

import android.content.Context;

/**
 * Stand-in for the Easemob chat SDK's EMChat (the SDK is not available). init starts the SDK for
 * the app: it keeps the context for the SDK's broadcasts and, like a new process, begins with
 * empty memory (no login, conversations, contacts, groups or listeners). Nothing is kept on disk,
 * so auto-login has no earlier session to restore.
 */
public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    Context context;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        EMChatManager.instance = new EMChatManager();
        EMContactManager.instance = new EMContactManager();
        EMGroupManager.instance = new EMGroupManager();
    }

    /**
     * Ignored here; in the SDK it decides whether init logs the last user back in.
     */
    public void setAutoLogin(boolean autoLogin) {
    }

    /**
     * Events go to the listeners as they come, so there is nothing held back until the app is
     * ready.
     */
    public void setAppInited() {
    }
}
