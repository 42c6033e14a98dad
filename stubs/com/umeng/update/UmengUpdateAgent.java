package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for Umeng's UmengUpdateAgent (the update service is not available): with no update
 * there is no update dialog, so its listener is never called and no version is ignored.
 */
public class UmengUpdateAgent {

    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    public static void ignoreUpdate(Context context, UpdateResponse response) {
    }
}
