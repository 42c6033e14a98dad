package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for Umeng's UmengUpdateAgent (the update service is not available): with no update
 * there is no update dialog, so its listener is never called and no version is ignored. A check
 * answers status 1, no update, to the update listener.
 */
public class UmengUpdateAgent {

    private static UmengUpdateListener sUpdateListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        sUpdateListener = listener;
    }

    public static void update(Context context) {
        if (sUpdateListener != null) {
            // Answers at once, where Umeng's agent asks its server and calls back later.
            sUpdateListener.onUpdateReturned(1, null);
        }
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    public static void ignoreUpdate(Context context, UpdateResponse response) {
    }
}
