/*
 * Thin logging helpers: sysout prints to standard output, e writes to Android's error log.
 */
package com.valredor.sdk.utils;

import android.util.Log;

public class SCLog {

    public static void sysout(Object object) {
        System.out.println(object);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
