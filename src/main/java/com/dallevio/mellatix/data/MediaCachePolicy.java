/*
 * Holds a byte limit and a day count as two final values. It offers a copy helper driven by a bit
 * mask, and value equality over both fields.
 */
package com.dallevio.mellatix.data;

public final class MediaCachePolicy {
    public static final int $stable = 0;
    private final int keepDays;
    private final long limitBytes;

    public MediaCachePolicy(long limitBytes, int keepDays) {
        this.limitBytes = limitBytes;
        this.keepDays = keepDays;
    }

    /** Copies the policy; bit 1 of the mask keeps limitBytes, bit 2 keeps keepDays. */
    public static MediaCachePolicy copy(MediaCachePolicy policy, long limitBytes, int keepDays, int mask) {
        // Example: copy(p, 500L, 3, 2) takes 500 as limitBytes and keeps p's keepDays. Mask 0 uses
        // both arguments, and mask 3 reproduces p's values.
        long newLimitBytes = (mask & 1) != 0 ? policy.limitBytes : limitBytes;
        int newKeepDays = (mask & 2) != 0 ? policy.keepDays : keepDays;
        return new MediaCachePolicy(newLimitBytes, newKeepDays);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaCachePolicy)) {
            return false;
        }
        MediaCachePolicy mediaCachePolicy = (MediaCachePolicy) obj;
        if (this.limitBytes != mediaCachePolicy.limitBytes) {
            return false;
        }
        // Both fields must match exactly; no tolerance or normalisation is applied.
        if (this.keepDays == mediaCachePolicy.keepDays) {
            return true;
        }
        return false;
    }

    public final int getKeepDays() {
        return this.keepDays;
    }

    public final long getLimitBytes() {
        return this.limitBytes;
    }

    @Override
    public final int hashCode() {
        // Computes Long.hashCode(limitBytes) * 31 + keepDays, since Integer.hashCode returns the
        // int itself. For limitBytes 1 and keepDays 7 this is 1 * 31 + 7 = 38.
        return Integer.hashCode(this.keepDays) + (Long.hashCode(this.limitBytes) * 31);
    }

    @Override
    public final String toString() {
        return "MediaCachePolicy(limitBytes=" + this.limitBytes + ", keepDays=" + this.keepDays + ")";
    }
}
