package com.easemob.exceptions;

/**
 * Stand-in for the Easemob chat SDK's EaseMobException (the SDK is not available).
 */
public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
