/*
 * Points the SDK at its server by writing the base URL into SCNetUrl.SCURL_BASIS.
 */
package com.valredor.sdk;

import android.content.Context;

import com.valredor.lejianbangmember.R;
import com.valredor.sdk.constants.SCNetUrl;

/**
 * Sets the SDK up: the server's base URL.
 */
public class ValredorSDKAgent {

    /**
     * Takes the base URL from the app's setting, the string valredor_server_url.
     */
    public static void init(Context context) {
        init(context, context.getString(R.string.valredor_server_url));
    }

    /**
     * Uses baseUrl; SCNetUrl.reload() and ValredorAPIImpl.refreshNetUrl() then bring the
     * addresses and the API client that already exist over to it.
     */
    public static void init(Context context, String baseUrl) {
        // Run this before the first SCNetUrl.getInstance() or ValredorAPIImpl.getInstance(),
        // because both read the field only when they are built.
        SCNetUrl.SCURL_BASIS = baseUrl;
    }
}
