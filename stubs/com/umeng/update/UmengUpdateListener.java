package com.umeng.update;

/**
 * Stand-in for Umeng's UmengUpdateListener (the update service is not available).
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
