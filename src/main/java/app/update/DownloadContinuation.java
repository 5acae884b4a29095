/*
 * Holds the progress of a suspended UpdateManager.ensureFile call; its fields keep the working
 * values between suspension points, and invokeSuspend resumes by re-entering ensureFile.
 */
package app.update;

import java.io.File;

// Continuation state for UpdateManager.ensureFile.
public final class DownloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public UpdateManager owner;

    public File file;

    public File tempFile;

    public Object result;

    public int state;

    public final UpdateManager outer;

    public Way way;

    public DownloadContinuation(UpdateManager outer, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The top bit of state is set before ensureFile is re-entered with null arguments,
        // flagging that the call is resuming from this object.
        this.state |= Integer.MIN_VALUE;
        return outer.ensureFile(null, null, null, this);
    }
}
