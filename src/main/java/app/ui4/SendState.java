package app.ui4;

import com.dallevio.mellatix.data.WorkProgress;

public final class SendState {
    public final WorkProgress progress;
    public final androidx.compose.runtime.MutableState visible$delegate;
    public final androidx.compose.runtime.MutableState error$delegate;
    public final androidx.compose.runtime.MutableState done$delegate;

    /**
     * Visible and done start false and error starts null; each state gets its own WorkProgress.
     * Visible is set through setActive, done through setDone.
     */
    public SendState() {
        androidx.compose.runtime.SnapshotMutationPolicy policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        this.visible$delegate = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
        this.error$delegate = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, policy);
        this.progress = new WorkProgress();
        this.done$delegate = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
    }

    public final boolean isVisible() {
        return ((Boolean) this.visible$delegate.getValue()).booleanValue();
    }

    /** Shows (true) or hides the send's state. */
    public final void setActive(boolean z) {
        this.visible$delegate.setValue(Boolean.valueOf(z));
    }

    public final void setDone(boolean z) {
        this.done$delegate.setValue(Boolean.valueOf(z));
    }
}
