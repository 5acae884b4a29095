/*
 * Describes one logged call by its status text, video flag and optional duration, with isEnded as
 * a shortcut for the "Ended" status.
 */
package com.dallevio.mellatix.data;


import kotlin.jvm.internal.Intrinsics;

/** An entry in the call log as the server reports it. */
public final class CallLog {
    public static final int $stable = 0;
    /**
     * Null when no duration is given; equals compares the boxed Integer by value through
     * Intrinsics.areEqual, not by reference.
     */
    private Integer durationMs;
    private boolean isVideo;
    private String status;

    /**
     * Exact, case-sensitive match, so a null status or "Missed" gives false.
     */
    public final boolean isEnded() {
        return Intrinsics.areEqual(status, "Ended");
    }

    public final Integer getDurationMs() {
        return durationMs;
    }

    public final String getStatus() {
        return status;
    }

    public final boolean isVideo() {
        return isVideo;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CallLog)) {
            return false;
        }
        CallLog log = (CallLog) o;
        if (!Intrinsics.areEqual(status, log.status)) {
            return false;
        }
        if (isVideo != log.isVideo) {
            return false;
        }
        if (!Intrinsics.areEqual(durationMs, log.durationMs)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Dereferences status directly, so it must be non-null; a null durationMs adds 0 to the
        // final value.
        int result = status.hashCode() * 31;
        result = (result + Boolean.hashCode(isVideo)) * 31;
        return result + (durationMs == null ? 0 : durationMs.hashCode());
    }

    @Override
    public final String toString() {
        return "CallLog(status=" + status + ", isVideo=" + isVideo + ", durationMs=" + durationMs + ")";
    }
}
