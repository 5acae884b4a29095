/*
 * Executor that queues tasks and hands a single drain task to the delegate, so queued tasks run
 * one at a time. The state and sequence fields are read and changed under the queue's lock. In
 * states 3 and 4, a new task is only appended to the queue. Otherwise it is wrapped in a
 * QueuedTask, state becomes 2, and the drain task goes to the delegate. If sequence is still
 * unchanged when execute finishes, state moves from 2 to 3.
 */
package tasks;

import dispatch.DrainTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import queue.QueuedTask;

public final class SequentialExecutor implements Executor {
    public final Executor delegate;
    public final ArrayDeque queue = new ArrayDeque();
    public final DrainTask drainTask = new DrainTask(5, this);
    /**
     * Starts at 1 and is guarded by synchronizing on queue.
     */
    public int state = 1;
    /**
     * Captured at submission and compared afterwards; this class reads it but never changes it.
     */
    public long sequence = 0;

    public SequentialExecutor(Executor executor) {
        executor.getClass();
        this.delegate = executor;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(final Runnable runnable) {
        runnable.getClass();
        long submittedSequence;
        final QueuedTask queuedTask;
        synchronized (this.queue) {
            int currentState = this.state;
            if (currentState == 4 || currentState == 3) {
                this.queue.add(runnable);
                return;
            }
            submittedSequence = this.sequence;
            // Wrapped so this exact object can be found and removed if the delegate rejects the
            // drain task.
            queuedTask = new QueuedTask(this, 1, runnable);
            this.queue.add(queuedTask);
            this.state = 2;
        }
        try {
            this.delegate.execute(this.drainTask);
        } catch (Error | RuntimeException e) {
            synchronized (this.queue) {
                int currentState = this.state;
                boolean removed = true;
                // Removal counts only in states 1 or 2, and only while the wrapper is still
                // queued.
                if ((currentState != 1 && currentState != 2) || !this.queue.removeLastOccurrence(queuedTask)) {
                    removed = false;
                }
                // A rejection whose task was withdrawn is rethrown to the caller. A rejection
                // after the task left the queue is swallowed. Any other Error or RuntimeException
                // is always rethrown.
                if (!(e instanceof RejectedExecutionException) || removed) {
                    throw e;
                }
            }
            return;
        }
        // This read is made without the lock; the locked re-check below confirms both sequence and
        // state before changing anything.
        if (this.state != 2) {
            return;
        }
        synchronized (this.queue) {
            if (this.sequence == submittedSequence && this.state == 2) {
                this.state = 3;
            }
        }
    }
}
