/*
 * Keeps the release, way, file and owner of a suspended download step between suspension points.
 * invokeSuspend stores the resumed value, sets the top bit of state and re-enters
 * UpdateManager.download with a null release and itself.
 */
package app.update;

import com.dallevio.mellatix.update.Release;

import java.io.File;

// Continuation state for UpdateManager.prepareDownload.
public final class PrepareDownloadJob extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Release release;

    public Way way;

    public File file;

    public Object result;

    public UpdateManager owner;

    public int state;

    public final UpdateManager outer;

    public PrepareDownloadJob(UpdateManager outer, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.state |= Integer.MIN_VALUE;
        return outer.download(null, this);
    }
}
