/*
 * Runs on the pool's executor for a Request from FetchDispatcher. Kind 0 completes the request
 * with the provider's current state. The other kinds acquire a buffer, but only while the provider
 * is active. The new future is linked both ways with the request and tracked in the provider's
 * futures collection until it settles.
 */
package app.buffer;

import concurrent.Request;
import executors.ExecutorUtils;
import futures.Futures;
import resolvable.ResolvableFuture;
import state.ProviderState;

public final class FetchTask implements Runnable {
    // 0 completes the request with the state, otherwise acquires a buffer for it.
    public final int kind;
    public final InputBufferProvider owner;
    public final Request request;

    public FetchTask(InputBufferProvider inputBufferProvider, Request request, int i) {
        this.kind = i;
        this.owner = inputBufferProvider;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Request request = this.request;
                InputBufferProvider bufferProvider = this.owner;
                request.complete(bufferProvider.state);
                return;

            default:
                InputBufferProvider provider = this.owner;
                // The state is read once, so a single state decides the branch. An INACTIVE
                // provider, or any other state besides ACTIVE, fails the request instead of
                // allocating.
                ProviderState state = provider.state;
                if (state == ProviderState.ACTIVE) {
                    BufferPool bufferPool = provider.pool;
                    final ResolvableFuture future = bufferPool.allocate();
                    final Request pending = this.request;
                    // The allocated future's outcome is propagated into the request. The kind 0
                    // CancelTask on the request is then the path that cancels the future, or its
                    // buffer, on the request side.
                    Futures.propagateInto(true, future, pending, ExecutorUtils.directExecutor());
                    pending.addListener(new CancelTask(this.owner, future, 0), ExecutorUtils.directExecutor());
                    // The future is added to the tracked set before the removal listener is
                    // registered, so the removal always follows the addition and a settled future
                    // is never left behind.
                    this.owner.futures.add(future);
                    future.addListener(new CancelTask(this.owner, future, 1), bufferPool.executor);
                    return;
                } else if (state == ProviderState.INACTIVE) {
                    this.request.fail(new IllegalStateException("BufferProvider is not active."));
                    return;
                } else {
                    this.request.fail(new IllegalStateException("Unknown state: " + this.owner.state));
                    return;
                }
        }
    }
}
