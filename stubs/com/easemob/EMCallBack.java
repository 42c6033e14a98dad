package com.easemob;

/**
 * Stand-in for the Easemob chat SDK's EMCallBack (the SDK is not available): the answer to a
 * login or logout.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
