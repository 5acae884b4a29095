/*
 * Immutable value grouping a downloads CacheSnapshot with three long figures named images,
 * capacity and free. equals compares all four fields and hashCode folds them in that same order.
 */
package app.ui4;

import com.dallevio.mellatix.data.CacheSnapshot;

public final class StorageSnapshot {
    public final CacheSnapshot downloads;
    public final long images;
    public final long capacity;
    public final long free;

    public StorageSnapshot(CacheSnapshot downloads, long images, long capacity, long free) {
        // downloads must be non-null; the long fields take any value, including negative, with no
        // range check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloads, "downloads");
        this.downloads = downloads;
        this.images = images;
        this.capacity = capacity;
        this.free = free;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorageSnapshot)) {
            return false;
        }
        StorageSnapshot storageSnapshot = (StorageSnapshot) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.downloads, storageSnapshot.downloads)) {
            return false;
        }
        if (this.images != storageSnapshot.images) {
            return false;
        }
        if (this.capacity != storageSnapshot.capacity) {
            return false;
        }
        return this.free == storageSnapshot.free;
    }

    public final int hashCode() {
        int hashCode = this.downloads.hashCode() * 31;
        long imagesValue = this.images;
        // Computes ((downloads*31 + hash(images))*31 + hash(capacity))*31 + hash(free), each int
        // step wrapping on overflow; Long.hashCode XORs the high and low 32-bit halves.
        return Long.hashCode(this.free) + ((((hashCode + Long.hashCode(imagesValue)) * 31) + Long.hashCode(this.capacity)) * 31);
    }

    public final String toString() {
        StringBuilder internal = new StringBuilder("StorageSnapshot(downloads=");
        internal.append(this.downloads);
        internal.append(", images=");
        internal.append(this.images);
        internal.append(", capacity=");
        internal.append(this.capacity);
        internal.append(", free=");
        return internal.append(this.free).append(")").toString();
    }
}
