package com.easemob;

/**
 * Stand-in for the Easemob chat SDK's EMEventListener (the SDK is not available).
 */
public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
