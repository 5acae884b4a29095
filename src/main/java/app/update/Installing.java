/*
 * State for a release whose install is under way. Equality and hashCode both depend only on the
 * release, which the constructor rejects when null, so hashCode never needs a null test.
 */
package app.update;

import com.dallevio.mellatix.update.Release;

import kotlin.jvm.internal.Intrinsics;

// The downloaded release is being installed.
public final class Installing implements UpdateState {

    public final Release release;

    public Installing(Release release) {
        Intrinsics.checkNotNullParameter(release, "release");
        this.release = release;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Installing)) {
            return false;
        }
        Installing that = (Installing) obj;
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
        return "Installing(release=" + this.release + ")";
    }
}
