/*
 * Bundles a file with a duration in milliseconds and a list of integer waveform values, and gives
 * it equality, hashing and text output over all three fields.
 */
package com.dallevio.mellatix.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Recording {
    public static final int $stable = 8;

    private final File file;
    private final int durationMs;
    private final List<Integer> waveform;

    /**
     * The constructor requires an ArrayList, but the field and getter expose it as a List. The
     * list is kept by reference, so the caller's later edits show up in getWaveform, equals and
     * hashCode.
     */
    public Recording(File file, int durationMs, ArrayList<Integer> waveform) {
        this.file = file;
        this.durationMs = durationMs;
        this.waveform = waveform;
    }

    public final int getDurationMs() {
        return this.durationMs;
    }

    public final File getFile() {
        return this.file;
    }

    public final List<Integer> getWaveform() {
        return this.waveform;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Recording)) {
            return false;
        }
        Recording recording = (Recording) obj;
        if (!Intrinsics.areEqual(this.file, recording.file)) {
            return false;
        }
        // The int check runs first and short-circuits, so the element-by-element list comparison
        // runs only when file and duration already match.
        return this.durationMs == recording.durationMs && Intrinsics.areEqual(this.waveform, recording.waveform);
    }

    public final int hashCode() {
        // The hash is (file*31 + durationMs)*31 + waveform. List hashing is order-sensitive, so
        // the same samples in another order usually hash differently.
        return this.waveform.hashCode() + (this.file.hashCode() * 31 + Integer.hashCode(this.durationMs)) * 31;
    }

    public final String toString() {
        File file = this.file;
        int durationMs = this.durationMs;
        List<Integer> waveform = this.waveform;
        return "Recording(file=" + file + ", durationMs=" + durationMs + ", waveform=" + waveform + ")";
    }
}
