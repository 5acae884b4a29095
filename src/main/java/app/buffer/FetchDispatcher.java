/*
 * Answers a dispatcher request by scheduling a matching FetchTask on the owning pool's executor
 * and returning a label for the operation: "fetchData" for kind 0, "acquireBuffer" otherwise.
 */
package app.buffer;

import concurrent.Dispatcher;
import concurrent.Request;

public final class FetchDispatcher implements Dispatcher {
    // 0 fetches the provider state, otherwise acquires a buffer.
    public final int kind;
    public final InputBufferProvider owner;

    public FetchDispatcher(InputBufferProvider inputBufferProvider, int i) {
        this.kind = i;
        this.owner = inputBufferProvider;
    }

    /**
     * The FetchTask only runs later on the executor, so the request is completed asynchronously
     * after this method has returned its label.
     */
    @Override
    public final String describe(Request request) {
        switch (this.kind) {
            case 0:
                this.owner.pool.executor.execute(new FetchTask(this.owner, request, 0));
                return "fetchData";

            default:
                this.owner.pool.executor.execute(new FetchTask(this.owner, request, 1));
                return "acquireBuffer";
        }
    }
}
