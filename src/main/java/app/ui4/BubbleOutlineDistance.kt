/*
 * Computes a signed distance from a point to a shape made by smoothly joining a circle with a
 * rounded rectangle whose corner radius depends on the quadrant. Negative results fall inside the
 * shape and positive results fall outside.
 */
package app.ui4

import androidx.compose.ui.geometry.Offset
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

class BubbleOutlineDistance(
    private val circleCenter: Offset,
    private val circleRadius: Float,
    private val rectCenter: Offset,
    private val shape: NoteBubbleShape,
    private val sideCorner: Float,
    private val topCorner: Float,
    private val bottomCorner: Float,
    private val rectWidth: Float,
    private val rectHeight: Float,
    private val smoothing: Float,
) : Function2<Float, Float, Float> {
    override fun invoke(
        x: Float,
        y: Float,
    ): Float {
        val d1 = hypot((x - circleCenter.x).toDouble(), (y - circleCenter.y).toDouble()).toFloat() - circleRadius
        val dx = x - rectCenter.x
        val dy = y - rectCenter.y
        // The side that shape.mine points to (right when mine, left otherwise) gets topCorner
        // above the centre and bottomCorner below it. The opposite side always uses sideCorner.
        val sideMatches = if (shape.mine) dx > 0f else dx < 0f
        val cornerRadius = when {
            !sideMatches -> sideCorner
            dy < 0f -> topCorner
            else -> bottomCorner
        }
        val qx = abs(dx) - (rectWidth / 2f - cornerRadius)
        val qy = abs(dy) - (rectHeight / 2f - cornerRadius)

        val d2 = hypot(max(qx, 0f).toDouble(), max(qy, 0f).toDouble()).toFloat() + min(max(qx, qy), 0f) - cornerRadius
        // Smooth minimum of the circle and rounded-rectangle distances.
        val edge = ((d2 - d1) * 0.5f / smoothing + 0.5f).coerceIn(0f, 1f)
        return d1 * edge + d2 * (1f - edge) - smoothing * edge * (1f - edge)
    }
}
