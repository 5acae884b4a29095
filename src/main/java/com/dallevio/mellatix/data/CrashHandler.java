/*
 * Writes an uncaught exception to CrashLog with a message that names the crashing thread, then
 * passes the same thread and throwable to the handler given to the constructor.
 */
package com.dallevio.mellatix.data;

import android.content.Context;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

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
            Intrinsics.checkNotNull(context);
            String message = "Crashed on " + thread.getName();
            Intrinsics.checkNotNull(throwable);
            CrashLog.write(context, message, throwable);
        } catch (Throwable e) {
            // The failure is wrapped and dropped, with nothing rethrown, so control always reaches
            // the chained handler below.
            ResultKt.createFailure(e);
        }
        Thread.UncaughtExceptionHandler defaultHandler = this.defaultHandler;
        // With no default handler, nothing else runs after the logging attempt.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
