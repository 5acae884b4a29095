package app.ui4;

import com.dallevio.mellatix.data.PendingVerification;
import kotlin.jvm.internal.Intrinsics;

/**
 * Auth action that carries the pending verification. Equality and hash are both derived from
 * waiting alone, so the two stay consistent.
 */
public final class ResetAction implements AuthAction {
    public final PendingVerification waiting;

    public ResetAction(PendingVerification waiting) {
        Intrinsics.checkNotNullParameter(waiting, "waiting");

        this.waiting = waiting;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResetAction)) {
            return false;
        }
        ResetAction outerParam = (ResetAction) other;

        if (!Intrinsics.areEqual(this.waiting, outerParam.waiting)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Delegates to waiting, so a waiting object whose hash changes also changes this hash.
        return this.waiting.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Reset(waiting=");
        sb.append(this.waiting);

        sb.append(")");
        return sb.toString();
    }
}
