/*
 * Reads one pointer gesture and decides between a tap and a drag. A release before the timeout
 * calls onTop. Otherwise, if hasMore reports true, loadingState is raised and each move of the
 * first pointer is reported through onScroll until it lifts. After that, loadingState is cleared
 * and onSettled runs.
 */
package app.ui4

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

class ScrollHandler(
    private val onTop: () -> Any?,
    private val hasMore: () -> Any?,
    private val onScroll: (Float) -> Unit,
    private val onSettled: () -> Any?,
    private val loadingState: MutableState<Boolean>
) {
    suspend fun AwaitPointerEventScope.run() {
        // requireUnconsumed = false lets the gesture start even if another handler has already
        // consumed the down event.
        val down = awaitFirstDown(requireUnconsumed = false)
        // A release within 220 ms counts as a tap.
        if (withTimeoutOrNull(220L) { waitForUpOrCancellation() } != null) {
            onTop()
            return
        }
        if (!(hasMore() as Boolean)) {
            waitForUpOrCancellation(PointerEventPass.Main)
            return
        }
        loadingState.value = true
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            val change = event.changes.firstOrNull { it.id == down.id }
            // Losing track of the pointer is handled the same way as lifting it.
            if (change == null || !change.pressed) {
                loadingState.value = false
                onSettled()
                return
            }
            // Distance is measured from the original down position, not from the last event. For
            // example, a pointer that went down at y 100 and is now at 160 reports 60.
            val distance = change.position.y - down.position.y
            onScroll(distance)
            change.consume()
        }
    }
}
