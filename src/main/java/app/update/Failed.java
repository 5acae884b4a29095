/*
 * Carries a failure message together with the release being fetched, which may be null. Equality
 * compares both fields. hashCode treats a missing release as 0, so a null release never breaks
 * hashing.
 */
package app.update;

import com.dallevio.mellatix.update.Release;

import kotlin.jvm.internal.Intrinsics;

// The update failed. [message] is meant for the user; [release] is what was
// being fetched at the time, if known.
public final class Failed implements UpdateState {

    public final Release release;

    public final String message;

    public Failed(Release release, String message) {
        // Only message is checked; release is allowed to be null.
        Intrinsics.checkNotNullParameter(message, "message");
        this.release = release;
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Failed)) {
            return false;
        }
        Failed that = (Failed) obj;
        if (!Intrinsics.areEqual(this.release, that.release)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, that.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Release release = this.release;
        // Computes releaseHash * 31 + messageHash; with no release and the message "x", the result
        // is 120.
        return this.message.hashCode() + ((release == null ? 0 : release.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "Failed(release=" + this.release + ", message=" + this.message + ")";
    }
}
