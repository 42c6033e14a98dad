package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Stand-in for JPush's JPushInterface (the push service is not available): it receives no pushes
 * and keeps the last alias and tags set, which getAlias and getTags read back. The empty alias
 * clears it.
 */
public class JPushInterface {

    private static String alias;

    private static Set<String> tags;

    /**
     * Empty here, whereas JPush's init starts the push service for the app.
     */
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
    }

    /**
     * callback: the SDK's TagAliasCallback; every caller passes null.
     */
    public static void setAlias(Context context, String alias, Object callback) {
        JPushInterface.alias = alias;
    }

    public static String getAlias() {
        return alias;
    }

    public static Set<String> getTags() {
        return tags;
    }
}
