/*
 * AuthAction carrying a PendingVerification and an adding flag, with equality and hashing over
 * both.
 */
package app.ui4;

import com.dallevio.mellatix.data.PendingVerification;
import kotlin.jvm.internal.Intrinsics;

public final class VerifyPrompt implements AuthAction {
    public final PendingVerification waiting;
    public final boolean adding;

    /**
     * waiting is null-checked here, and hashCode relies on it being non-null.
     */
    public VerifyPrompt(PendingVerification waiting, boolean adding) {
        Intrinsics.checkNotNullParameter(waiting, "waiting");
        this.waiting = waiting;
        this.adding = adding;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerifyPrompt)) {
            return false;
        }
        VerifyPrompt verifyPrompt = (VerifyPrompt) obj;
        return Intrinsics.areEqual(this.waiting, verifyPrompt.waiting) && this.adding == verifyPrompt.adding;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.adding) + (this.waiting.hashCode() * 31);
    }

    /**
     * Prints with the prefix "Verify" rather than the class name, for example "Verify(waiting=…,
     * adding=true)".
     */
    public final String toString() {
        return "Verify(waiting=" + this.waiting + ", adding=" + this.adding + ")";
    }
}
