/*
 * Holds one greenDAO session over the file valredor_sdk.db. The session is created on the first
 * getmInstance call and reused after that.
 */
package com.valredor.sdk.db;

import android.content.Context;

import com.valredor.sdk.model.DaoMaster;
import com.valredor.sdk.model.DaoSession;

/**
 * The SDK's one local database, opened once per process.
 */
public class SCDBHelper {

    private static final String DB_NAME = "valredor_sdk.db";

    private static SCDBHelper mInstance;

    private final Context mContext;

    private final DaoSession mDaoSession;

    private SCDBHelper(Context context) {
        mContext = context;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        // Opens or creates the file on the calling thread, so the first call can block on disk
        // work.
        mDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public static synchronized SCDBHelper getmInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Only the application context is kept, so an Activity passed in is not held. That context
        // is the same for the whole process, so the helper is built once.
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new SCDBHelper(appContext);
        }
        return mInstance;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }

}
