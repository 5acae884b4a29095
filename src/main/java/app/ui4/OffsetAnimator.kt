package app.ui4

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState

// Springs the offset from the given value back to zero.
internal suspend fun animateOffset(target: Float, offsetY: MutableState<Float>) {
    // A damping ratio below 1 lets the offset overshoot zero slightly before settling.
    animate(target, 0f, animationSpec = spring(dampingRatio = 0.7f, stiffness = 700f)) { value, _ -> offsetY.value = value }
}
