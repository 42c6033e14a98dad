package com.litesuits.android.async;

/**
 * Stand-in for litesuits' Log (the library is not available): hands on to android.util.Log.
 */
public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
