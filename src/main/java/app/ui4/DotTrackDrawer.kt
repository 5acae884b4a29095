/*
 * Draws a vertical scroll track as a function object that takes a DrawScope: a column of faint
 * dots with a rounded handle over it. The handle's position, width and alpha come from the
 * constructor's fraction and the two state objects, which are read on each draw.
 */
package app.ui4

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DotTrackDrawer(
    private val dotSize: Float,
    private val trackLength: Float,
    private val fraction: Float,
    private val variant: MutableState<Boolean>,
    private val mutableState: MutableFloatState
) : (DrawScope) -> Unit {
    override fun invoke(p1: DrawScope) {
        with(p1) {
            val centerX = size.width / 2f
            val spacing = DotSpacing.toPx()
            val dotRadius = DotRadius.toPx()
            // The first dot sits half a spacing below the top, then one follows every spacing
            // while y is below the height. For example, spacing 10px on a 35px height gives dots
            // at 5, 15 and 25.
            var y = spacing / 2f
            while (y < size.height) {
                drawCircle(
                    color = AppColors.onSurface.copy(alpha = 0.16f),
                    radius = dotRadius,
                    center = Offset(centerX, y)
                )
                y += spacing
            }
            // When variant is true, the wider dragging width and a stronger 0.30 alpha are used.
            val handW = (if (variant.value) HandleWidthDragging else HandleWidth).toPx()
            // While dragging the handle follows the pointer, otherwise it mirrors the scroll fraction
            val topY =
                if (variant.value) (mutableState.floatValue - dotSize / 2f).coerceIn(0f, trackLength)
                else fraction * trackLength
            // The handle is dotSize tall and centred on the track's x. While variant is true its
            // top is clamped to 0..trackLength: with dotSize 40, trackLength 200 and a pointer at
            // 30, the top is -10 clamped to 0, while an idle fraction of 0.5 gives 100. A corner
            // radius of half the width fully rounds the ends.
            drawRoundRect(
                color = AppColors.onSurface.copy(alpha = if (variant.value) 0.30f else 0.18f),
                topLeft = Offset(centerX - handW / 2f, topY),
                size = Size(handW, dotSize),
                cornerRadius = CornerRadius(handW / 2f, handW / 2f)
            )
        }
    }
}
