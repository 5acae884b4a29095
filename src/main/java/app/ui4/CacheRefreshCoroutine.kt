/*
 * Passes the trim limit straight to the cache's h method.
 */
package app.ui4

suspend fun cacheRefreshCoroutine(cache: androidx.compose.foundation.lazy.grid.LazyGridState, trimLimit: Int) {
            cache.scrollToItem(trimLimit)
        }
