/*
 * A pointer-input handler that, while loadingFlag is true, follows one finger from press to
 * release. It raises refreshFlag for the whole gesture and copies stepIndex into scrollState at
 * press time. It pushes each y position to a callback held in State, then clears both flags when
 * the gesture ends.
 */
package app.ui4

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Follows one pointer from its first down until it is released, reporting its vertical position.
 */
internal class StateCollector(
    private val loadingFlag: State<Boolean>,
    private val refreshFlag: MutableState<Boolean>,
    private val stepIndex: State<Int>,
    private val scrollState: MutableIntState,
    private val heightFlow: State<(Float) -> Unit>,
    private val resultFlag: MutableState<Any?>,
) {

    suspend operator fun AwaitPointerEventScope.invoke() {
        val down = awaitFirstDown(requireUnconsumed = false)
        // When the flag is false the down is left unconsumed and no state changes.
        if (!loadingFlag.value) {
            return
        }
        refreshFlag.value = true
        val parentStepIndex = stepIndex.value
        scrollState.intValue = parentStepIndex
        val minHeight = down.position.y
        heightFlow.value(minHeight)
        // Consuming the down keeps other handlers from also acting on it.
        down.consume()

        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            // Ends the gesture if the tracked pointer is missing from an event.
            val candidate = event.changes.firstOrNull { it.id == down.id } ?: break
            candidate.consume()
            // A release ends tracking without reporting the final position.
            if (!candidate.pressed) {
                break
            }
            heightFlow.value(candidate.position.y)
        }
        // Both values are reset only once the loop exits normally.
        refreshFlag.value = false
        resultFlag.value = null
    }
}
