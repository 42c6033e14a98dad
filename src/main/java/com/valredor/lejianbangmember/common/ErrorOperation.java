/*
 * Picks a failure message through three fallbacks, so the result is never empty: server text, then
 * a string resource named after the error code, then request_failed.
 */
package com.valredor.lejianbangmember.common;

import android.content.Context;

import com.valredor.lejianbangmember.R;
import com.valredor.sdk.constants.SCError;

/**
 * Turns a failed request's SCError into the text shown to the user.
 */
public class ErrorOperation {

    /**
     * The server's message for a failed login (type 0), registration (1) or password reset (2);
     * "" when the server gave none.
     */
    public static String getResponseMessage(SCError error, int type) {
        if (error == null || error.getStrErrorReason() == null) {
            return "";
        }
        return error.getStrErrorReason();
    }

    /**
     * The server's message; else the app's text for the error code (string "error_code_<code>");
     * else a generic failure text.
     */
    public static String getErrorMessage(SCError error, Context context) {
        // A null error gives "" here and goes on to the fallbacks.
        String message = getResponseMessage(error, 0);
        if (message.length() > 0) {
            return message;
        }
        // getIdentifier returns 0 when no resource has that name. Code 1002 looks up
        // error_code_1002 and, if the app defines none, falls back to request_failed; a null error
        // skips the lookup.
        int resId = error == null ? 0 : context.getResources().getIdentifier("error_code_" + error.getErrorCode(), "string", context.getPackageName());
        return context.getString(resId != 0 ? resId : R.string.request_failed);
    }

}
