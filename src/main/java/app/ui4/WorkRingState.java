/*
 * Immutable value pairing a visibility flag with an optional fraction, with equality, hashing and
 * text built from both fields.
 */
package app.ui4;

import kotlin.jvm.internal.Intrinsics;

public final class WorkRingState {
    public final boolean visible;
    public final Float fraction;
    public WorkRingState(final boolean visible, final Float fraction) {
        this.visible = visible;
        this.fraction = fraction;
    }

    public final Float getFraction() {
        return this.fraction;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WorkRingState)) {
            return false;
        }
        final WorkRingState workRingState = (WorkRingState)o;
        if (this.visible != workRingState.visible) {
            return false;
        }
        // areEqual treats two null fractions as equal. For non-null values it uses Float.equals,
        // which counts NaN as equal to NaN and 0.0 as unequal to -0.0.
        if (!Intrinsics.areEqual(this.fraction, workRingState.fraction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int hashCode = Boolean.hashCode(this.visible);
        final Float fraction = this.fraction;
        int hashCode2;
        if (fraction == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = fraction.hashCode();
        }
        // Example: visible true with a null fraction gives 1231 * 31 + 0 = 38161.
        return hashCode * 31 + hashCode2;
    }

    @Override
    public final String toString() {
        final boolean visible = this.visible;
        final Float fraction = this.fraction;
        final StringBuilder sb = new StringBuilder();
        // Example output: WorkRingState(visible=true, fraction=0.5); a null fraction prints as
        // null.
        sb.append("WorkRingState(visible=");
        sb.append(visible);
        sb.append(", fraction=");
        sb.append(fraction);
        sb.append(")");
        return sb.toString();
    }
}
