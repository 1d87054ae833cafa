/*
 * Installs one process-wide handler for uncaught exceptions: it logs the thread name and full
 * stack trace, then passes the same exception to the handler installed before it, so the usual
 * crash handling still follows.
 */
package com.dorravo.crash;

import android.content.Context;
import android.util.Log;

import com.dorravo.utils.LoggerUtil;

/**
 * Logs an uncaught exception, then hands it on to the handler that was the default before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Stops a second init from saving this object as its own predecessor, which would make
        // uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LoggerUtil.error("崩溃 (" + thread.getName() + "): " + Log.getStackTraceString(ex));
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
