/*
 * Records the cache usage of one CacheKind, with its byte and file counts, as an immutable value;
 * CacheSnapshot sums the byte counts. withBytes builds a new value with a different byte count
 * while keeping the kind and file count.
 */
package com.dallevio.mellatix.data;

public final class CacheUsage {
    private final long bytes;
    private final int files;
    private final CacheKind kind;

    public CacheUsage(CacheKind kind, long bytes, int files) {
        this.kind = kind;
        this.bytes = bytes;
        this.files = files;
    }

    // Same kind and file count as the given usage, with a new byte count
    public static CacheUsage withBytes(CacheUsage usage, long bytes) {
        CacheKind kind = usage.kind;
        int files = usage.files;
        return new CacheUsage(kind, bytes, files);
    }

    public final CacheKind getKind() {
        return this.kind;
    }

    public final long getBytes() {
        return this.bytes;
    }

    public final int getFiles() {
        return this.files;
    }

    public String toString() {
        CacheKind kind = this.kind;
        long bytes = this.bytes;
        int files = this.files;
        return "CacheUsage(kind=" + kind + ", bytes=" + bytes + ", files=" + files + ")";
    }

    public int hashCode() {
        // kind is called directly, so hashing requires it to be non-null; equals compares it by
        // identity because it is an enum constant.
        return (((this.kind.hashCode() * 31) + Long.hashCode(this.bytes)) * 31) + this.files;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheUsage)) {
            return false;
        }
        CacheUsage cacheUsage = (CacheUsage) other;
        // Example: a Photos usage of 10 bytes in 2 files equals a withBytes copy made with 10
        // bytes, but not one made with 11.
        return this.kind == cacheUsage.kind && this.bytes == cacheUsage.bytes && this.files == cacheUsage.files;
    }
}
