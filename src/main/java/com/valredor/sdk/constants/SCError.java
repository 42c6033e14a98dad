/*
 * Immutable. ValredorAPIImpl builds one for every code other than 3000, and ErrorOperation reads
 * both fields to choose a message.
 */
package com.valredor.sdk.constants;

/**
 * Why a call failed: the server's error code and reason, or -1 and no reason when the request
 * itself failed (an HTTP error gives its status code and message).
 */
public class SCError {

    private final int errorCode;

    private final String strErrorReason;

    public SCError(int errorCode, String strErrorReason) {
        this.errorCode = errorCode;
        this.strErrorReason = strErrorReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getStrErrorReason() {
        return strErrorReason;
    }

    @Override
    public String toString() {
        // For logs only; a missing reason prints as null.
        return "SCError{errorCode=" + errorCode + ", strErrorReason=" + strErrorReason + "}";
    }
}
