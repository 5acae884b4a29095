/*
 * Connects pan and zoom gestures on a pointer input scope to DragHandler. The start scale, the
 * scale and offset states, the content offsets and the size state held here are passed on
 * unchanged.
 */
package app.ui4

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize

class SwipeAnimator(
    private val startScale: Float,
    private val scale: MutableFloatState,
    private val offset: MutableState<Offset>,
    private val contentOffsetX: Float,
    private val contentOffsetY: Float,
    private val transformState: MutableState<IntSize>,
) {
    /**
     * Every pan, zoom or rotation event goes to DragHandler; the call suspends while
     * the pointer scope stays active.
     */
    suspend operator fun invoke(pointerScope: PointerInputScope) {
        // A new DragHandler is built on each invoke, holding the same stored values.
        pointerScope.detectTransformGestures(
            onGesture = DragHandler(
                startScale,
                scale,
                offset,
                contentOffsetX,
                contentOffsetY,
                transformState,
            ),
        )
    }
}
