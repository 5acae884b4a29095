/*
 * Pairs a label with a byte count as one entry in CacheSnapshot's ages list. Equality and hashing
 * cover both fields, so the same label with a different byte count is a different entry.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class CacheAge {
    private final long bytes;
    private final String label;

    public CacheAge(String label, long bytes) {
        this.label = label;
        this.bytes = bytes;
    }

    public final String getLabel() {
        return this.label;
    }

    public final long getBytes() {
        return this.bytes;
    }

    public String toString() {
        String label = this.label;
        long bytes = this.bytes;
        return "CacheAge(label=" + label + ", bytes=" + bytes + ")";
    }

    public int hashCode() {
        // label is called directly, so hashing requires it to be non-null.
        return (this.label.hashCode() * 31) + Long.hashCode(this.bytes);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheAge)) {
            return false;
        }
        CacheAge cacheAge = (CacheAge) other;
        return Intrinsics.areEqual(this.label, cacheAge.label) && this.bytes == cacheAge.bytes;
    }
}
