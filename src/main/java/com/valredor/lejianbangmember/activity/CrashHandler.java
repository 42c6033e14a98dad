/*
 * Installs itself as the process-wide default uncaught exception handler and remembers the
 * previous one. On a crash it writes the stack trace to a timestamped file under the app's crash
 * folder, then delegates to that previous handler. Nothing is caught until init has been called.
 */
package com.valredor.lejianbangmember.activity;

import android.content.Context;

import com.valredor.lejianbangmember.common.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes the trace of an uncaught exception into the app's crash folder, then hands the exception
 * on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The current handler is read before it is replaced, so the handler that was active before
        // init is kept for delegation.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File folder = new File(Constants.SD_PATH + Constants.APP_BASE_PATH + "/" + Constants.CRASH_PATH);
        try {
            folder.mkdirs();
            // Each file is named crash-<current millis>.log. Any failure while creating the folder
            // or writing the file is swallowed, so logging never stops the delegation below.
            PrintWriter writer = new PrintWriter(new FileWriter(new File(folder, "crash-" + System.currentTimeMillis() + ".log")));
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception ignored) {
            // The crash is still handed on below.
        }
        // With no previous handler, nothing further is done with the exception here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

}
