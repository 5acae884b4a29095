/*
 * Applies one animated value as a layer effect chosen by kind: 0 turns an Offset into a rounded
 * IntOffset, 1 sets alpha, 2 sets equal X and Y scale, and any other kind shifts the layer
 * sideways.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class LayerTransformBlock(
    private val progress: Animatable<*, *>,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(target: Any?): Any = when (kind) {
        0 -> {
            val offset = progress.value as Offset
            IntOffset(offset.x.roundToInt(), offset.y.roundToInt())
        }

        1 -> {
            val scope = target as GraphicsLayerScope
            scope.alpha = (progress.value as Number).toFloat()
            Unit
        }

        2 -> {
            val scope = target as GraphicsLayerScope
            val value = (progress.value as Number).toFloat()
            scope.scaleX = value
            scope.scaleY = (progress.value as Number).toFloat()
            Unit
        }

        else -> {
            val scope = target as GraphicsLayerScope
            // Moves nine density units per unit of progress; a value of 0.5 at density 2 gives a
            // shift of 9 pixels.
            scope.translationX = scope.density * 9 * (progress.value as Number).toFloat()
            Unit
        }
    }
}
