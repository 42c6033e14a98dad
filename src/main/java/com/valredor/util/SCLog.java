/*
 * Thin wrappers over android.util.Log. Each message goes through String.valueOf, so a null prints
 * as "null" instead of reaching Log.
 */
package com.valredor.util;

import android.util.Log;

/**
 * The app's log helpers: a tag and a message, or any object printed as text.
 */
public class SCLog {

    /**
     * Used only by sysout, which logs at debug level.
     */
    private static final String TAG = "YunDi";

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void sysout(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

}
