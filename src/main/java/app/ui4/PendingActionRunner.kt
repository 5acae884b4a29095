/*
 * Calls runSearch on the search state only while its loadedAt is still zero.
 */
package app.ui4

import kotlinx.coroutines.CoroutineScope

class PendingActionRunner(
    val pending: SearchState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (pending.loadedAt == 0L) {
            pending.runSearch()
        }
    }
}
