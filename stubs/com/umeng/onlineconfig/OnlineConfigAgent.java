package com.umeng.onlineconfig;

import android.content.Context;

/**
 * Stand-in for Umeng's OnlineConfigAgent (the online configuration service is not available):
 * there is no configuration to fetch.
 */
public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debug) {
    }

    public void updateOnlineConfig(Context context) {
    }
}
