package app.update;

import com.dallevio.mellatix.update.Release;

import java.io.File;

// Continuation state for UpdateManager.prepareDownload.
public final class PrepareDownloadJob extends cg.c_2 {

    public Release release;

    public Way way;

    public File file;

    public Object result;

    public UpdateManager owner;

    public int state;

    public final UpdateManager outer;

    public PrepareDownloadJob(UpdateManager outer, ag.e_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object x(Object value) {
        this.result = value;
        this.state |= Integer.MIN_VALUE;
        return UpdateManager.prepareDownload(outer, null, this);
    }
}
