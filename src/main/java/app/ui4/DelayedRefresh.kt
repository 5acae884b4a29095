/*
 * Runs as a suspend lambda that jumps the list straight to item 0 without animating; the passed
 * scope is ignored.
 */
package app.ui4

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class DelayedRefresh(private val scroller: LazyListState) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		scroller.scrollToItem(0)
	}
}
