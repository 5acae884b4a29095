/*
 * Turns vertical drags into an offset held in a shared float state and decides on release whether
 * the flow completes. Drag deltas add up in the state. Ending a drag with a positive offset calls
 * onDone. Any other end, including a cancelled drag, animates the offset back to zero on the
 * supplied scope.
 */
package app.ui4

import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ContactsFlowCoroutine(
    private val onDone: () -> Unit,
    private val stateHolder: MutableFloatState,
    private val scope: CoroutineScope
) {
    // Dragging moves the offset; releasing either finishes or springs the offset back.
    suspend fun run(pointerScope: PointerInputScope) {
        pointerScope.detectVerticalDragGestures(
            onDragEnd = {
                if (stateHolder.floatValue > 0f) {
                    onDone()
                } else {
                    scope.launch {
                        animate(stateHolder.floatValue, 0f) { value, _ -> stateHolder.floatValue = value }
                    }
                }
            },
            onDragCancel = {
                scope.launch {
                    animate(stateHolder.floatValue, 0f) { value, _ -> stateHolder.floatValue = value }
                }
            },
            onVerticalDrag = { change, dragAmount ->
                change.consume()
                stateHolder.floatValue += dragAmount
            }
        )
    }
}
