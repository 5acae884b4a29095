package app.ui4

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda

// Mode 0 copies an animated value into the state; the other modes apply it (or its inverse) as layer alpha.
class AlphaLambda(private val state: MutableFloatState, private val mode: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val animation = value as androidx.compose.animation.core.Animatable<Float, *>
                state.floatValue = (animation.value as Number).toFloat()
            }

            else -> {
                val graphicsLayer = value as GraphicsLayerScope
                // Mode 1 uses the stored value directly; any other nonzero mode inverts it, so
                // 0.25 becomes 0.75.
                val alpha = if (mode == 1) state.floatValue else 1.0f - state.floatValue
                graphicsLayer.alpha = alpha
            }
        }
    }
}
