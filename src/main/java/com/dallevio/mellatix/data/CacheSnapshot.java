/*
 * Captures cache storage at one point in time: per-kind usage entries, age entries and bytes still
 * in progress. The totals are not stored but recomputed on every call: getUsageBytes sums the
 * usage list, and getTotalBytes adds the in-progress bytes to that sum.
 */
package com.dallevio.mellatix.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CacheSnapshot {
    private final List<CacheAge> ages;
    private final long inProgressBytes;
    private final List<CacheUsage> usage;

    /**
     * The lists are stored as given, not copied, so any later change the caller makes to those
     * ArrayLists also changes this snapshot's sums and equality.
     */
    public CacheSnapshot(long inProgressBytes, ArrayList<CacheUsage> usage, ArrayList<CacheAge> ages) {
        this.usage = usage;
        this.ages = ages;
        this.inProgressBytes = inProgressBytes;
    }

    /**
     * An empty usage list gives 0. Example: usages of 100 and 250 bytes sum to 350, and with 50
     * bytes in progress getTotalBytes returns 400.
     */
    public final long getUsageBytes() {
        Iterator<CacheUsage> it = this.usage.iterator();
        long total = 0;
        while (it.hasNext()) {
            total += it.next().getBytes();
        }
        return total;
    }

    public final List<CacheUsage> getUsage() {
        return this.usage;
    }

    public final List<CacheAge> getAges() {
        return this.ages;
    }

    public final long getInProgressBytes() {
        return this.inProgressBytes;
    }

    public final long getTotalBytes() {
        return getUsageBytes() + this.inProgressBytes;
    }

    public String toString() {
        List<CacheUsage> usage = this.usage;
        List<CacheAge> ages = this.ages;
        long inProgressBytes = this.inProgressBytes;
        return "CacheSnapshot(usage=" + usage + ", ages=" + ages + ", inProgressBytes=" + inProgressBytes + ")";
    }

    public int hashCode() {
        return (((this.usage.hashCode() * 31) + this.ages.hashCode()) * 31) + Long.hashCode(this.inProgressBytes);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheSnapshot)) {
            return false;
        }
        CacheSnapshot cacheSnapshot = (CacheSnapshot) other;
        // Two snapshots are equal only when both lists match element by element in order and the
        // in-progress bytes match.
        return Intrinsics.areEqual(this.usage, cacheSnapshot.usage) && Intrinsics.areEqual(this.ages, cacheSnapshot.ages) && this.inProgressBytes == cacheSnapshot.inProgressBytes;
    }
}
