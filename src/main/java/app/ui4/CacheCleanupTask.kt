/*
 * Clears or trims the app's media cache according to the given TrimMode, then returns the bytes
 * freed and the cleanup result's skipped count. Size is taken as the media cache plus the image
 * loader's disk cache, once before and once after the cleanup.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.CacheKind
import com.dallevio.mellatix.data.clearCategories
import kotlinx.coroutines.CoroutineScope

class CacheCleanupTask(
    val app: MellatixApp,
    val trimLimit: TrimMode,
) : suspend (CoroutineScope) -> Pair<Long, Int> {

    override suspend fun invoke(scope: CoroutineScope): Pair<Long, Int> {
        val cache = app.media
        var freedBytes = cache.sizeBytes() + (app.imageLoader.diskCache?.size ?: 0L)
        val cleanup = when (val limit = trimLimit) {
            is ClearRequest -> {
                val result = cache.clearCategories(limit.kinds as Set<CacheKind>)
                if (limit.kinds.contains(CacheKind.Photos)) {
                    app.thumbnails.clear()
                    app.imageLoader.memoryCache?.clear()
                    app.imageLoader.diskCache?.clear()
                }
                result
            }
            is CachePolicyWrapper -> {
                cache.setPolicy(limit.value)
                cache.prune()
            }
            else -> cache.prune() // TrimObject
        }
        // Freed space counts both the media cache and the image disk cache.
        val remaining = cache.sizeBytes() + (app.imageLoader.diskCache?.size ?: 0L)
        // Before minus after, floored at zero. For example, 500 before and 120 after gives 380,
        // while 100 before and 150 after gives 0.
        freedBytes = maxOf(freedBytes - remaining, 0L)
        return freedBytes to cleanup.skipped
    }
}
