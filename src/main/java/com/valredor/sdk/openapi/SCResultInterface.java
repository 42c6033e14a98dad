/*
 * Implemented by callers of SCSDKOpenAPI, with one instance for each request, to receive that
 * request's outcome. Every callback gets the answer's SCSuccess and SCError. onSuccess delivers
 * its result as an unchecked T, which implementations cast to the list or model the call hands
 * over.
 */
package com.valredor.sdk.openapi;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;

/**
 * The callback of every asynchronous SDK call; the SDK calls it on the main thread.
 */
public interface SCResultInterface {

    /**
     * The call succeeded (code 3000); result is the call's data: a java.util.ArrayList, or the
     * single model of a call that fetches one.
     */
    <T> void onSuccess(T result, SCSuccess success, SCError error);

    /**
     * Runs after onSuccess or onFailure.
     */
    void onFinish(SCSuccess success, SCError error);

    /**
     * The server answered with an error code, or the request failed (then throwable is set).
     */
    void onFailure(SCSuccess success, SCError error, Throwable throwable);

    void onCancle(SCSuccess success, SCError error);
}
