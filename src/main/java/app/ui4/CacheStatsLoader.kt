/*
 * Gathers storage figures into one StorageSnapshot: the media snapshot, the disk cache size, and
 * the total and free bytes of the cache volume.
 */
package app.ui4

import android.os.StatFs
import com.dallevio.mellatix.MellatixApp

suspend fun loadCacheStats(app: MellatixApp): StorageSnapshot {
    val stat = StatFs(app.cacheDir.absolutePath)
    val snapshot = app.media.snapshot()
    // An image loader without a disk cache counts as 0 bytes.
    val diskCacheBytes = app.imageLoader.diskCache?.size ?: 0L

    return StorageSnapshot(
        snapshot,
        diskCacheBytes,
        stat.totalBytes,
        stat.availableBytes
    )
}
