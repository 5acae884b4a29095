/*
 * RunnableScheduledFuture that runs a Callable once, due at a fixed wall-clock time, and exposes
 * the outcome through the future field. The constructor builds that future with n_2.s from an l_2
 * object given this instance, the handler and the callable. run() takes the completer out of
 * result and completes it with the callable's value or exception. getDelay and compareTo derive
 * ordering from triggerTime against System.currentTimeMillis().
 */
package tasks;

import android.os.Handler;
import android.support.v4.media.session.l_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import m4.h_2;
import m4.k_2;

import x3.n_2;

public final class ScheduledHandlerFuture implements RunnableScheduledFuture {
    /**
     * Holds the completer until run() takes it. Because getAndSet(null) hands it out at most once,
     * a second run(), or a run() before it is set, does nothing.
     */
    public final AtomicReference result = new AtomicReference(null);
    /**
     * Absolute due time in epoch milliseconds, the same clock as System.currentTimeMillis().
     */
    public final long triggerTime;
    public final Callable task;
    public final k_2 future;

    public ScheduledHandlerFuture(Handler handler, long triggerTime, Callable callable) {
        this.triggerTime = triggerTime;
        this.task = callable;
        this.future = n_2.s(new l_2(this, handler, callable, 6));
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override
    public final int compareTo(Object other) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Orders tasks by remaining delay in milliseconds. A task due in 100 ms sorts before one
        // due in 500 ms, and overdue tasks have negative delays, so they sort first.
        return Long.compare(getDelay(timeUnit), ((Delayed) other).getDelay(timeUnit));
    }

    @Override
    public final Object get() {
        return this.future.Y.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.future.Y.get(timeout, timeUnit);
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        // Goes negative once the trigger time has passed, e.g. a trigger 20 ms ago gives -20 in
        // milliseconds.
        return timeUnit.convert(this.triggerTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.future.Y.isDone();
    }

    @Override
    public final boolean isPeriodic() {
        return false;
    }

    @Override
    public final void run() {
        h_2 completer = (h_2) this.result.getAndSet(null);
        if (completer != null) {
            try {
                // The callable runs on whichever thread calls run(). A thrown exception completes
                // the future exceptionally instead of escaping run().
                Object value = this.task.call();
                completer.b(value);
            } catch (Exception e) {
                completer.c(e);
            }
        }
    }
}
