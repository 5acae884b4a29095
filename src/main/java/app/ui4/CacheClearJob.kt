/*
 * Suspends until the given SearchState's runSearch returns and does nothing else.
 */
package app.ui4

suspend fun CacheClearJob(cacheClearer: SearchState) {
    cacheClearer.runSearch()
}
