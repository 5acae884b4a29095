/*
 * Immutable description of one download option: a kind, a URL, two longs (bytes and size), a
 * SHA-256 string and a file name. equals compares all six fields, using identity for kind and
 * content equality for the rest. hashCode folds the same six values in that order with the
 * multiply-by-31 scheme, so equal ways hash alike.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;

// One way the download could be obtained.
public final class Way {

    public final WayKind kind;

    public final String url;

    public final long bytes;

    public final long size;

    public final String sha256;

    public final String file;

    public Way(WayKind kind, String url, long bytes, long size, String sha256, String file) {
        // The url, sha256 and file strings must be non-null; a null one throws here before any
        // field is set.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(sha256, "sha256");
        Intrinsics.checkNotNullParameter(file, "file");
        this.kind = kind;
        this.url = url;
        this.bytes = bytes;
        this.size = size;
        this.sha256 = sha256;
        this.file = file;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Way)) {
            return false;
        }
        Way that = (Way) obj;
        if (this.kind != that.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, that.url)) {
            return false;
        }
        if (this.bytes != that.bytes) {
            return false;
        }
        if (this.size != that.size) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sha256, that.sha256)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.file, that.file)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.kind.hashCode();
        // Each step multiplies the running total by 31 before adding the next field's hash, in the
        // order kind, url, bytes, size, sha256, file. With every hash 0 except file's 5, the
        // result is 5.
        return this.file.hashCode() + ((((result * 31 + this.url.hashCode()) * 31 + Long.hashCode(this.bytes)) * 31 + Long.hashCode(this.size)) * 31 + this.sha256.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Way(kind=").append(this.kind).append(", url=").append(this.url).append(", bytes=")
                .append(this.bytes).append(", size=").append(this.size).append(", sha256=").append(this.sha256).append(", file=").append(this.file).append(")").toString();
    }
}
