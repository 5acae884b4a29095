package app.update;

import a.c_2;

import app.cache.ui.a_2;

import xf.o_2;

// One way the download could be obtained.
public final class Way {

    public final WayKind kind;

    public final String url;

    public final long bytes;

    public final long size;

    public final String sha256;

    public final String file;

    public Way(WayKind kind, String url, long bytes, long size, String sha256, String file) {
        o_2.Q("url", url);
        o_2.Q("sha256", sha256);
        o_2.Q("file", file);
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
        if (!o_2.J(this.url, that.url)) {
            return false;
        }
        if (this.bytes != that.bytes) {
            return false;
        }
        if (this.size != that.size) {
            return false;
        }
        if (!o_2.J(this.sha256, that.sha256)) {
            return false;
        }
        if (!o_2.J(this.file, that.file)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.kind.hashCode();
        return this.file.hashCode() + c_2.c(this.sha256, a_2.g(this.size, a_2.g(this.bytes, c_2.c(this.url, result * 31, 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        return c_2.l(new StringBuilder("Way(kind=").append(this.kind).append(", url=").append(this.url).append(", bytes=")
                .append(this.bytes).append(", size=").append(this.size).append(", sha256=").append(this.sha256).append(", file="), this.file, ")");
    }
}
