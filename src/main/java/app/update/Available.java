/*
 * Wraps a release that is ready to install as one update state. Two instances are equal exactly
 * when their releases are equal, and hashCode returns the release's own hash, so it agrees with
 * equals.
 */
package app.update;

import com.dallevio.mellatix.update.Release;

import kotlin.jvm.internal.Intrinsics;

// Update state: a release is available to install.
public final class Available implements UpdateState {

    public final Release release;

    public Available(Release release) {
        // A null release is rejected here, which lets hashCode call release.hashCode without a
        // null test.
        Intrinsics.checkNotNullParameter(release, "release");
        this.release = release;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Available)) {
            return false;
        }
        Available that = (Available) obj;
        if (!Intrinsics.areEqual(this.release, that.release)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.release.hashCode();
    }

    @Override
    public final String toString() {
        return "Available(release=" + this.release + ")";
    }
}
