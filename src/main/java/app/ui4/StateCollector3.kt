/*
 * Installs drag detection on a pointer input scope and wires start, end and per-drag handlers that
 * all share one drag offset state, so values written during a drag are still there when it ends.
 * The call suspends while gestures are being handled.
 */
package app.ui4

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal class StateCollector3(
    private val dragOffset: MutableState<Float>,
    private val layout: q1.x0_2,
    private val startIndex: i2.d1_2,
    private val targetIndex: i2.d1_2,
    private val dragging: MutableState<Boolean>,
) {

    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectDragGestures(
            onDragStart = l4.h_2(dragOffset, layout, startIndex, targetIndex, dragging, 6),
            onDragEnd = StateCallbacks(dragOffset, 25),
            onDrag = n1.x0_2(scope, 18, dragOffset),
        )
    }
}
