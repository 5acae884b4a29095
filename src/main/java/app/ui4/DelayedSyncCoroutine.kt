/*
 * Waits 350 ms, then runs the search, unless results, an error or the end already exist.
 */
package app.ui4

import kotlinx.coroutines.delay

suspend fun delayedSyncCoroutine(viewModel: SearchState) {
    if (viewModel.endReached() || viewModel.results.isNotEmpty()) return
    if (viewModel.errorMessage() != null) return
    delay(350)
    viewModel.runSearch()
}
