package com.easemob;

/**
 * Stand-in for the Easemob chat SDK's EMConnectionListener (the SDK is not available). The error
 * -1023 means the account was removed, -1014 that it logged in elsewhere.
 */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
