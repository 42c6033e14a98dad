package com.easemob.chat;

import android.content.Context;

/**
 * Stand-in for the Easemob chat SDK's EMNotifier (the SDK is not available). The SDK rings and
 * vibrates for a new message; this stand-in has no sound or vibration to give.
 */
public class EMNotifier {

    private static final EMNotifier INSTANCE = new EMNotifier();

    public static EMNotifier getInstance(Context context) {
        return INSTANCE;
    }

    public void notifyOnNewMsg() {
    }
}
