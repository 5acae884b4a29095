/*
 * Immutable snapshot of one unit of work: whether it is running, an optional fraction done,
 * whether it succeeded, and a completion timestamp. A second constructor takes a bit mask that
 * swaps chosen arguments for defaults, and withFraction copies a state with a new fraction. equals
 * and hashCode cover all four fields.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class WorkState {
    public static final int $stable = 0;
    private final long completedAt;
    private final Float fraction;
    private final boolean running;
    private final boolean succeeded;

    /**
     * Mask bits 1, 2, 4 and 8 replace running, fraction, succeeded and completedAt with false,
     * null, false and 0. For example, mask 10 (8+2) keeps running and succeeded but forces
     * fraction to null and completedAt to 0.
     */
    public WorkState(boolean running, Float fraction, boolean succeeded, long completedAt, int mask) {
        this((mask & 1) != 0 ? false : running, (mask & 2) != 0 ? null : fraction, (mask & 4) != 0 ? false : succeeded, (mask & 8) != 0 ? 0L : completedAt);
    }

    public WorkState(boolean running, Float fraction, boolean succeeded, long completedAt) {
        this.running = running;
        this.fraction = fraction;
        this.succeeded = succeeded;
        this.completedAt = completedAt;
    }

    /**
     * Only the fraction changes. A null state throws NullPointerException at the first field read.
     */
    public static WorkState withFraction(WorkState state, Float fraction) {
        boolean running = state.running;
        boolean succeeded = state.succeeded;
        long completedAt = state.completedAt;
        return new WorkState(running, fraction, succeeded, completedAt);
    }

    public final long getCompletedAt() {
        return this.completedAt;
    }

    public final Float getFraction() {
        return this.fraction;
    }

    public final boolean getRunning() {
        return this.running;
    }

    public final boolean getSucceeded() {
        return this.succeeded;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkState)) {
            return false;
        }
        WorkState workState = (WorkState) obj;
        if (this.running != workState.running) {
            return false;
        }
        // A null fraction matches only another null. Non-null values use Float.equals, so 0.0f and
        // -0.0f differ and NaN equals NaN.
        if (!Intrinsics.areEqual(this.fraction, workState.fraction)) {
            return false;
        }
        if (this.succeeded != workState.succeeded) {
            return false;
        }
        return this.completedAt == workState.completedAt;
    }

    @Override
    public final int hashCode() {
        // Computes running*31^3 + fraction*31^2 + succeeded*31 + Long.hashCode(completedAt), where
        // a null fraction counts as 0. Long.hashCode folds the high and low halves by XOR, so a
        // completedAt of 0 adds 0.
        int hashCode = Boolean.hashCode(this.running) * 31;
        Float fraction = this.fraction;
        return Long.hashCode(this.completedAt) + ((hashCode + (fraction == null ? 0 : fraction.hashCode())) * 31 + Boolean.hashCode(this.succeeded)) * 31;
    }

    @Override
    public final String toString() {
        boolean running = this.running;
        Float fraction = this.fraction;
        boolean succeeded = this.succeeded;
        long completedAt = this.completedAt;
        // A null fraction prints as the text null.
        StringBuilder sb = new StringBuilder("WorkState(running=");
        sb.append(running);
        sb.append(", fraction=");
        sb.append(fraction);
        sb.append(", succeeded=");
        sb.append(succeeded);
        sb.append(", completedAt=");
        sb.append(completedAt);
        sb.append(")");
        return sb.toString();
    }
}
