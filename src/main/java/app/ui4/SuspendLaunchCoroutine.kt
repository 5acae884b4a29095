/*
 * Scrolls the list with animation to the item whose index is stored in pager.
 */
package app.ui4

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class SuspendLaunchCoroutine(
    val state: LazyListState,
    val pager: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        state.animateScrollToItem(pager)
    }
}
