/*
 * Wires vertical drag gestures on a sheet. Each drag step goes to DragThresholdLambda with the two
 * offsets, the haptics and both states. Drag end and drag cancel each go to a ToggleAction2 over
 * the same states, and the two differ only in mode 0 or 1. visibleState and dismissedState are
 * shared by all three callbacks, so each sees the others' updates. The companion helper decides
 * whether to call the dismiss callback and then animates the offset from its current value.
 */
package app.ui4

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SheetDismissAction(
    private val dismissCallback: State<(() -> Unit)?>,
    private val scope: CoroutineScope,
    private val visibleState: MutableState<Float>,
    private val dismissedState: MutableState<Boolean>,
    private val startOffset: Float,
    private val endOffset: Float,
    private val animatable: HapticFeedback,
) {
    suspend operator fun invoke(receiver: PointerInputScope) {
        // detectVerticalDragGestures suspends for as long as the pointer input block is active and
        // handles one drag after another.
        receiver.detectVerticalDragGestures(
            onDragEnd = ToggleAction2(
                session = dismissCallback,
                scope = scope,
                stateA = visibleState,
                stateB = dismissedState,
                mode = 0,
            ),
            onDragCancel = ToggleAction2(
                session = dismissCallback,
                scope = scope,
                stateA = visibleState,
                stateB = dismissedState,
                mode = 1,
            ),
            onVerticalDrag = DragThresholdLambda(
                threshold = startOffset,
                maxValue = endOffset,
                haptics = animatable,
                offsetState = visibleState,
                reachedState = dismissedState,
            ),
        )
    }

    companion object {
        fun dismissIfRequested(
            dismissCallback: State<(() -> Unit)?>,
            scope: CoroutineScope,
            visibleState: MutableState<Float>,
            dismissedState: MutableState<Boolean>,
            visible: Boolean,
        ) {
            // The offset is read now, before the launched coroutine runs, so the animation starts
            // from the value at call time.
            val offset = visibleState.value
            // The callback fires only when visible is true and the flag is set, and a null
            // callback is skipped. For example, visible false with the flag set only clears the
            // flag.
            if (visible && dismissedState.value) {
                dismissCallback.value?.invoke()
            }
            // The flag is reset in every case, so one threshold crossing can trigger at most one
            // dismissal.
            dismissedState.value = false
            scope.launch {
                animateOffset(offset, visibleState)
            }
        }
    }
}
