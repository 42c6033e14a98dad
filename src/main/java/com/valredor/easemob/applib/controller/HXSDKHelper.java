/*
 * Wraps the chat SDK's singletons in one helper. Login state and logout go straight to the chat
 * manager, and the Notifier passes new-message notices on to the SDK's notifier.
 */
package com.valredor.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;

/**
 * The app's hold on the chat SDK. The helper last built is the one getInstance returns; it is
 * logged in while the SDK has a current user.
 */
public class HXSDKHelper {

    private static HXSDKHelper instance;

    /**
     * Never set in this class; EaseHXSDKHelper sets it in onInit, which must run before
     * Notifier.onNewMsg uses it.
     */
    protected Context appContext;

    private final Notifier notifier = new Notifier();

    /**
     * Tells the user of a new chat message through the SDK's notifier.
     */
    public class Notifier {

        public void onNewMsg(EMMessage message) {
            EMNotifier.getInstance(appContext).notifyOnNewMsg();
        }
    }

    public HXSDKHelper() {
        // Each later constructor call replaces the stored helper, and getInstance returns null
        // until one is built.
        instance = this;
    }

    public static HXSDKHelper getInstance() {
        return instance;
    }

    public boolean isLogined() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    /**
     * callback may be null.
     */
    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout(callback);
    }
}
