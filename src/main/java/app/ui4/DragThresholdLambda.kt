/*
 * Handles pointer drags by moving a clamped offset, damping movement past a threshold, and
 * vibrating once each time the offset first reaches that threshold.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputChange

class DragThresholdLambda(
    val threshold: Float,
    val maxValue: Float,
    val haptics: HapticFeedback,
    val offsetState: MutableState<Float>,
    val reachedState: MutableState<Boolean>
) : (PointerInputChange, Float) -> Unit {
    /**
     * Updates two shared states, so whoever reads offsetState and reachedState sees each drag
     * event's result.
     */
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        val previous = offsetState.value
        // past the threshold the drag is damped
        val delta = if (previous < threshold) dragAmount else dragAmount * 0.35f
        // Example: with threshold 100, max 150, offset 90 and a drag of 20, the new offset is 110;
        // a further drag of 20 adds only 7, giving 117.
        val nextOffset = (previous + delta).coerceIn(0.0f, maxValue)
        val reached = nextOffset >= threshold
        // Haptics fire only on the false-to-true change, not on every event past the threshold.
        if (reached && !reachedState.value) {
            reachedState.value = true
            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
        } else if (!reached) {
            // Dropping back below the threshold re-arms the haptic for the next crossing.
            reachedState.value = false
        }
        offsetState.value = nextOffset
    }
}
