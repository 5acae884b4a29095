/*
 * Executor with two modes. Mode 0 owns a single-thread executor built with a NamedThreadFactory,
 * so its tasks run one at a time in submission order. Mode 1 wraps each task in SafeRunnable and
 * hands it to a supplied ExecutorService.
 */
package tasks;

import threads.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.call.ui.SafeRunnable;

public final class SerialExecutor implements Executor {
    /**
     * Volatile so an instance published by one thread is fully visible to others; nothing in this
     * class sets it.
     */
    public static volatile SerialExecutor _instance;
    public final Executor delegate;
    public final int mode;

    public SerialExecutor(ExecutorService executorService) {
        this.mode = 1;
        this.delegate = executorService;
    }

    public SerialExecutor() {
        this.mode = 0;
        this.delegate = Executors.newSingleThreadExecutor(new NamedThreadFactory(this));
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                ((ExecutorService) this.delegate).execute(runnable);
                break;
            default:
                // Only the supplied-service mode wraps tasks; the owned single-thread mode passes
                // them through unchanged.
                this.delegate.execute(new SafeRunnable(runnable));
                break;
        }
    }
}
