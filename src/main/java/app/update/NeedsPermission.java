/*
 * State holding a release that is waiting for the user to grant the install permission. Two
 * instances are equal when their releases are equal, and each hashes to its release's hash. The
 * constructor refuses a null release, which keeps hashCode from failing.
 */
package app.update;

import com.dallevio.mellatix.update.Release;

import kotlin.jvm.internal.Intrinsics;

// The release can't be installed until the user grants the install permission.
public final class NeedsPermission implements UpdateState {

    public final Release release;

    public NeedsPermission(Release release) {
        Intrinsics.checkNotNullParameter(release, "release");
        this.release = release;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NeedsPermission)) {
            return false;
        }
        NeedsPermission that = (NeedsPermission) obj;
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
        return "NeedsPermission(release=" + this.release + ")";
    }
}
