/*
 * Draws one indicator into a DrawScope and is itself the draw callback, so an instance can go
 * wherever a DrawScope lambda is expected. Any kind other than 0 and 1 falls to the bars branch,
 * not only kind 2, and strokeWidth is a dp width for the rings but a fraction for the bars.
 */
package app.ui4

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

// kind 0: progress ring read from a State, kind 1: rotating arc read from a State,
// kind 2: level bars from a FloatArray where strokeWidth is the played fraction.
class IndicatorCanvas(
    val color: Color,
    val strokeWidth: Float,
    val data: Any?,
    val kind: Int,
) : Function1<DrawScope, Unit> {

    /**
     * Fixes kind at 2 so callers building bars pass only the levels, color and played fraction.
     */
    constructor(data: FloatArray, color: Color, strokeWidth: Float) : this(color, strokeWidth, data, 2)

    override fun invoke(scope: DrawScope) {
        when (kind) {
            0 -> {
                val progress = ((data as State<*>).value as Number).toFloat()
                val stroke = with(scope) { strokeWidth.dp.toPx() }
                scope.drawArc(color.copy(alpha = 0.22f), 0f, 360f, useCenter = false, style = Stroke(width = stroke, cap = StrokeCap.Butt))
                // The arc starts at -90 degrees, the top, and sweeps 360 times the value, so 0.25
                // draws a quarter turn; it is drawn 1.6 times wider than the faint track.
                scope.drawArc(color, -90f, 360f * progress, useCenter = false, style = Stroke(width = stroke * 1.6f, cap = StrokeCap.Round))
            }
            1 -> {
                val rotation = ((data as State<*>).value as Number).toFloat()
                val stroke = with(scope) { strokeWidth.dp.toPx() }
                scope.drawArc(color.copy(alpha = 0.18f), 0f, 360f, useCenter = false, style = Stroke(width = stroke, cap = StrokeCap.Butt))
                // The state value is the start angle of a fixed 100 degree arc, so changing it
                // turns the arc around its track.
                scope.drawArc(color, rotation, 100f, useCenter = false, style = Stroke(width = stroke, cap = StrokeCap.Round))
            }
            else -> {
                val levels = data as FloatArray
                // An empty array draws nothing, which also keeps the bar width below from dividing
                // by a zero count.
                if (levels.isEmpty()) return
                val gap = with(scope) { 2.dp.toPx() }
                // Bars share the width left after n-1 gaps: at 100px wide with 2px gaps and five
                // levels, each bar is (100-8)/5 = 18.4px; too many bars clamp to zero.
                val bar = ((scope.size.width - gap * (levels.size - 1)) / levels.size).coerceAtLeast(0f)
                levels.forEachIndexed { index, level ->
                    val barHeight = scope.size.height * level
                    // The radius is capped at half the bar's width and half its height, so thin or
                    // short bars still get valid corners.
                    val corner = minOf(with(scope) { 2.dp.toPx() }, bar / 2, barHeight / 2)
                    // Bars are centred vertically; a bar whose index over the count is below the
                    // fraction is opaque, so with ten bars and 0.35 the first four are, and the
                    // rest are drawn at 0.4 alpha.
                    scope.drawRoundRect(
                        color = color.copy(alpha = if (index.toFloat() / levels.size < strokeWidth) 1f else 0.4f),
                        topLeft = Offset(index * (bar + gap), (scope.size.height - barHeight) / 2f),
                        size = Size(bar, barHeight),
                        cornerRadius = CornerRadius(corner, corner),
                    )
                }
            }
        }
    }
}
