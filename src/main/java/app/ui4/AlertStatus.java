/*
 * Immutable value made of a boolean flag, an int count and a map of channels. Equality, hashing
 * and the string form all use these three fields together.
 */
package app.ui4;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class AlertStatus {

    public final boolean allowed;

    public final int active;

    /**
     * Must be non-null when hashCode runs, because that method calls channels.hashCode() directly.
     */
    public final Map channels;

    public AlertStatus(boolean allowed, int active, Map channels) {
        this.allowed = allowed;
        this.active = active;
        this.channels = channels;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AlertStatus)) return false;
        AlertStatus that = (AlertStatus) other;
        if (this.allowed != that.allowed) return false;
        if (this.active != that.active) return false;
        // Intrinsics.areEqual accepts null on either side and otherwise defers to the map's own
        // equals, so two different map instances with the same entries compare equal.
        if (!Intrinsics.areEqual(this.channels, that.channels)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the usual 31 multiplier. For example, allowed=true (1231)
        // and active=2 give 31*1231+2 = 38163, and the result is then 31*38163 plus the map's
        // hash.
        int r = Boolean.hashCode(this.allowed);
        r = 31 * r + Integer.hashCode(this.active);
        r = 31 * r + this.channels.hashCode();
        return r;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AlertStatus(");
        sb.append("allowed=");
        sb.append(this.allowed);
        sb.append(", active=");
        sb.append(this.active);
        sb.append(", channels=");
        sb.append(this.channels);
        sb.append(')');
        return sb.toString();
    }
}
