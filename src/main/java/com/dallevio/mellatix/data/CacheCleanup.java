/*
 * Records the tally of a cache cleanup as an immutable value: a file count, a skipped count and a
 * byte count, compared field by field.
 */
package com.dallevio.mellatix.data;

public final class CacheCleanup {
    private final long bytes;
    private final int files;
    private final int skipped;

    /**
     * The parameters come in the order files, skipped, bytes, while toString and hashCode put
     * bytes first. Swapping the two int arguments still compiles, so callers must keep the order
     * right.
     */
    public CacheCleanup(int files, int skipped, long bytes) {
        this.bytes = bytes;
        this.files = files;
        this.skipped = skipped;
    }

    public final long getBytes() {
        return this.bytes;
    }

    public final int getFiles() {
        return this.files;
    }

    public final int getSkipped() {
        return this.skipped;
    }

    public String toString() {
        long bytes = this.bytes;
        int files = this.files;
        int skipped = this.skipped;
        return "CacheCleanup(bytes=" + bytes + ", files=" + files + ", skipped=" + skipped + ")";
    }

    public int hashCode() {
        // Example: bytes 0, files 3 and skipped 1 give (0*31 + 3)*31 + 1 = 94, because
        // Long.hashCode(0) is 0.
        return (((Long.hashCode(this.bytes) * 31) + this.files) * 31) + this.skipped;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheCleanup)) {
            return false;
        }
        CacheCleanup cacheCleanup = (CacheCleanup) other;
        return this.bytes == cacheCleanup.bytes && this.files == cacheCleanup.files && this.skipped == cacheCleanup.skipped;
    }
}
