package app.ui4

import android.content.Context
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.pager.PagerState
import coil.request.Disposable

internal class JobCanceller(
    private val repository: PagerState,
    private val context: Context,
    private val items: List<*>,
) {
    /** Collects [repository]'s changes into thumbnail requests; whatever is still running when the
     * collection ends, normally or by an error, is cancelled. */
    suspend fun cancelAll() {
        val loader = thumbnailLoader()
        // Keeps every request the collector starts, so the finally block can reach them.
        val cache = HashMap<String, Disposable>()
        try {
            // Only a change in currentPage emits a new value.
            snapshotFlow { repository.currentPage }
                .collect(ThumbnailSyncer(cache, loader, context, items))
        } finally {
            // Finished requests are left as they are.
            cache.values.forEach {
                if (!it.isDisposed) it.dispose()
            }
        }
    }
}
