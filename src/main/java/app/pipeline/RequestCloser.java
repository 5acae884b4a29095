/*
 * Implements a Consumer bound to a CameraCoordinator, where kind selects the action. Any nonzero
 * kind checks the calling thread with ThreadChecks and then passes the coordinator's lock slot to
 * Values.consume.
 */
package app.pipeline;

import callbacks.Consumer;
import common.Values;
import threading.ThreadChecks;

public final class RequestCloser implements Consumer {

    public final int kind;
    public final CameraCoordinator owner;

    public RequestCloser(CameraCoordinator owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        int i = kind;
        CameraCoordinator tmp = owner;
        // kind selects which of the callbacks held in this class runs
        switch (i) {
            case 0:
                Values.consume(obj);
                tmp.acquireNextImage();
                throw null;
            default:
                // The thread check runs before the coordinator slot is read, so a call from the
                // wrong thread fails before touching the coordinator.
                ThreadChecks.assertThread();
                Values.consume(tmp.lock);
                return;
        }
    }
}
