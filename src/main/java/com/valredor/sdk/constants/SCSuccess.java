/*
 * An immutable code holder. ValredorAPIImpl hands one to every callback, failures included,
 * carrying the failure's code.
 */
package com.valredor.sdk.constants;

/**
 * The result code of a call; 3000 is success.
 */
public class SCSuccess {

    private final int successCode;

    public SCSuccess(int successCode) {
        this.successCode = successCode;
    }

    public int getSuccessCode() {
        return successCode;
    }
}
