package app.ui4;

import com.dallevio.mellatix.data.WorkProgress;

public final class SendState {
    public final WorkProgress progress;
    public final i2.m1_2 visible$delegate;
    public final i2.m1_2 error$delegate;
    public final i2.m1_2 done$delegate;

    /**
     * Visible and done start false and error starts null; each state gets its own WorkProgress.
     * Only done has a setter here.
     */
    public SendState() {
        i2.q3_2 policy = i2.q3_2.a;
        this.visible$delegate = i0.i_2.Y(Boolean.FALSE, policy);
        this.error$delegate = i0.i_2.Y(null, policy);
        this.progress = new WorkProgress();
        this.done$delegate = i0.i_2.Y(Boolean.FALSE, policy);
    }

    public final boolean isVisible() {
        return ((Boolean) this.visible$delegate.getValue()).booleanValue();
    }

    public final void setDone(boolean z) {
        this.done$delegate.setValue(Boolean.valueOf(z));
    }
}
