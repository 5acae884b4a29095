/*
 * Executor with two backings chosen once in the constructor. Mode 0 runs tasks on a fixed pool of
 * two threads from PoolThreadFactory. Mode 1 posts tasks to a HandlerQueue bound to the main
 * looper, so they run on the main thread.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pools.PoolThreadFactory;

import handlers.HandlerQueue;

public final class DispatchExecutor implements Executor {
    /**
     * Volatile so an instance published by one thread is fully visible to others; nothing in this
     * class assigns it.
     */
    public static volatile DispatchExecutor _instance;
    public final Object backing;
    public final int mode;

    public DispatchExecutor(int i) {
        this.mode = i;
        // Any mode other than 1 gets the thread pool; only mode 1 gets the main-looper
        // HandlerQueue, built with argument 3.
        if (i != 1) {
            this.backing = Executors.newFixedThreadPool(2, new PoolThreadFactory(this));
            return;
        }
        this.backing = new HandlerQueue(Looper.getMainLooper(), 3);
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                ((ExecutorService) this.backing).execute(runnable);
                break;
            default:
                ((Handler) this.backing).post(runnable);
                break;
        }
    }
}
