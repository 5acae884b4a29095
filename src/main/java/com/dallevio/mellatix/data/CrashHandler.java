package com.dallevio.mellatix.data;

import android.content.Context;

import fa.l_2;

import xf.o_2;

/**
 * Writes a crash log, then passes the same thread and throwable on to defaultHandler.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler defaultHandler, Context context) {
        this.defaultHandler = defaultHandler;
        this.context = context;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Context context = this.context;
        // Logging the crash must never keep the previous handler from running.
        try {
            o_2.N(context);
            String message = "Crashed on " + thread.getName();
            o_2.N(throwable);
            CrashLog.write(context, message, throwable);
        } catch (Throwable e) {
            l_2.q(e);
        }
        Thread.UncaughtExceptionHandler defaultHandler = this.defaultHandler;
        // With no defaultHandler the crash is only logged, and nothing further runs from here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
