/*
 * Builds page addresses by appending paths to SCURL_BASIS, once when the instance is built and
 * again on each reload().
 */
package com.valredor.sdk.constants;

/**
 * The server's addresses. SCURL_BASIS is the base URL that ValredorSDKAgent.init sets (not final,
 * so that code reading it sees a change); reload() builds the page addresses from it again.
 */
public class SCNetUrl {

    public static String SCURL_BASIS;

    private static SCNetUrl mInstance;

    private String mClauseUrl;

    private SCNetUrl() {
        reload();
    }

    public static synchronized SCNetUrl getInstance() {
        if (mInstance == null) {
            mInstance = new SCNetUrl();
        }
        return mInstance;
    }

    public void reload() {
        // This is plain concatenation. A base B gives B/pages/clause.html, a base ending in "/"
        // gives a double slash, and a null base gives text starting with "null".
        mClauseUrl = SCURL_BASIS + "/pages/clause.html";
    }

    public String getClauseUrl() {
        return mClauseUrl;
    }
}
