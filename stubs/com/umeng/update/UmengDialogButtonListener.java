package com.umeng.update;

/**
 * Stand-in for Umeng's UmengDialogButtonListener (the update service is not available).
 */
public interface UmengDialogButtonListener {

    void onClick(int status);
}
