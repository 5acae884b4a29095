/*
 * Passes the trim limit straight to the cache's h method.
 */
package app.ui4

suspend fun cacheRefreshCoroutine(cache: s1.q0_2, trimLimit: Int) {
            cache.h(trimLimit)
        }
