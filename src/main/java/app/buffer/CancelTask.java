/*
 * Cancels buffer work for a request or stops tracking a settled buffer future, depending on kind.
 * FetchTask sets up both uses: kind 0 as a listener on the request and kind 1 as a listener on the
 * future. Kind 0 first tries to cancel the future itself. If that is refused, it treats the future
 * as done, takes the InputBuffer from it and cancels that buffer instead.
 */
package app.buffer;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import resolvable.ResolvableFuture;
import util.StringHelper;

public final class CancelTask implements Runnable {
    // 0 cancels the pending buffer, otherwise forgets the finished future.
    public final int kind;
    public final InputBufferProvider owner;
    public final ResolvableFuture future;

    public CancelTask(InputBufferProvider inputBufferProvider, ResolvableFuture resolvableFuture, int i) {
        this.kind = i;
        this.owner = inputBufferProvider;
        this.future = resolvableFuture;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ResolvableFuture resolvableFuture = this.future;
                // cancel(true) returning false means the future could not be cancelled. The check
                // passes isDone(), so the get() below is expected to return at once, without
                // blocking.
                if (!resolvableFuture.cancel(true)) {
                    StringHelper.check(null, resolvableFuture.isDone());
                    try {
                        ((InputBuffer) resolvableFuture.get()).cancel();
                    } catch (ExecutionException | InterruptedException | CancellationException e) {
                        InputBufferProvider inputBufferProvider = this.owner;
                        BufferPool bufferPool = inputBufferProvider.pool;
                        // A failure to get or cancel the buffer is only logged on the pool's
                        // logger and is not rethrown, so this listener never throws.
                        StringHelper.logWarning(bufferPool.logger, "Unable to cancel the input buffer: " + e);
                    }
                }
                return;

            default:
                InputBufferProvider provider = this.owner;
                // Runs once the future settles and removes it from the provider's futures
                // collection, which FetchTask filled before adding this listener.
                provider.futures.remove(this.future);
                return;
        }
    }
}
