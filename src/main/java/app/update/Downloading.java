/*
 * Reports download progress for one release as two byte counts. Equality requires the same
 * release, done and total. hashCode folds the three together with the multiply-by-31 scheme, so it
 * agrees with equals.
 */
package app.update;

import com.dallevio.mellatix.update.Release;

import kotlin.jvm.internal.Intrinsics;

// The APK is being downloaded. [done] and [total] are byte counts.
public final class Downloading implements UpdateState {

    public final Release release;

    public final long done;

    public final long total;

    public Downloading(Release release, long done, long total) {
        // Nothing here checks that done stays within total or that total is non-zero.
        Intrinsics.checkNotNullParameter(release, "release");
        this.release = release;
        this.done = done;
        this.total = total;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Downloading)) {
            return false;
        }
        Downloading that = (Downloading) obj;
        if (!Intrinsics.areEqual(this.release, that.release)) {
            return false;
        }
        if (this.done != that.done) {
            return false;
        }
        if (this.total != that.total) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.release.hashCode();
        // Computes (releaseHash * 31 + hash(done)) * 31 + hash(total); for example, releaseHash 1
        // with done 0 and total 0 gives 961.
        return Long.hashCode(this.total) + (result * 31 + Long.hashCode(this.done)) * 31;
    }

    @Override
    public final String toString() {
        return "Downloading(release=" + this.release + ", done=" + this.done + ", total=" + this.total + ")";
    }
}
