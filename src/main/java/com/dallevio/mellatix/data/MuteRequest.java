/*
 * Holds the single nullable until value of a mute request; equality, hashing and text form all
 * come from that one field.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

/** Request to mute; {@code until} may be null. */
public final class MuteRequest {
    public static final int $stable = 0;
    private final String until;

    public MuteRequest(String until) {
        this.until = until;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MuteRequest)) return false;
        MuteRequest muteRequest = (MuteRequest) other;
        if (!Intrinsics.areEqual(this.until, muteRequest.until)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        String until = this.until;
        // A null until hashes to 0, so two requests without an until value hash alike, as equals
        // treats them.
        return until == null ? 0 : until.hashCode();
    }

    @Override
    public final String toString() {
        return "MuteRequest(until=" + this.until + ")";
    }
}
