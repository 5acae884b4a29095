package app.ui4

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

class SwipeAnimator(
    private val startScale: Float,
    private val scale: MutableFloatState,
    private val offset: MutableState<*>,
    private val contentOffsetX: Float,
    private val contentOffsetY: Float,
    private val transformState: MutableState<*>,
) {
    /**
     * Every pan, zoom or rotation event goes to TransformGestureHandler; the call suspends while
     * the pointer scope stays active.
     */
    suspend operator fun invoke(pointerScope: PointerInputScope) {
        pointerScope.detectTransformGestures(
            onGesture = TransformGestureHandler(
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
