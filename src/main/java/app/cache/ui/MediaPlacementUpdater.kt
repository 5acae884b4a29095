/*
 * Handles two Compose steps in one function object. With variant 0 it places a Placeable with a
 * graphics layer at the sum of two packed integer offsets. With any other variant it draws the
 * node's content and then a rectangle with a brush and draw style over it. The rectangle's offset
 * and size come from floats stored as raw bits in the two Longs.
 */
package app.cache.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda

class MediaPlacementUpdater(
    val variant: Int,
    val position: Long,
    val extent: Long,
    val target: Any?,
    val extra: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val scope = p1 as Placeable.PlacementScope
                val placeable = target as Placeable
                val layerBlock = extra as GraphicsLayerScope.() -> Unit
                with(scope) {
                    // x sums the high 32-bit halves of position and extent, and y sums the low
                    // halves. For example, position (5, 7) and extent (2, 3) place the child at
                    // (7, 10), with z-index 0.
                    placeable.placeWithLayer(
                        (position shr 32).toInt() + (extent shr 32).toInt(),
                        (position and 0xffffffffL).toInt() + (extent and 0xffffffffL).toInt(),
                        0f,
                        layerBlock,
                    )
                }
            }
            else -> {
                val draw = p1 as ContentDrawScope
                // Content is drawn first, so the rectangle is painted on top of it.
                draw.drawContent()
                // position and extent hold the packed top-left offset and size of the rectangle
                draw.drawRect(
                    target as Brush,
                    Offset(
                        Float.fromBits((position shr 32).toInt()),
                        Float.fromBits((position and 0xffffffffL).toInt()),
                    ),
                    Size(
                        Float.fromBits((extent shr 32).toInt()),
                        Float.fromBits((extent and 0xffffffffL).toInt()),
                    ),
                    style = extra as DrawStyle,
                )
            }
        }
        return Unit
    }
}
