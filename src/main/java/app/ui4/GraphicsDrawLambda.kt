/*
 * Applies a progress value either to a graphics layer or as a circular progress ring, as chosen by
 * mode. Each call reads progressState afresh, so the result follows the latest progress. The
 * caller must pass a scope that matches the mode, or the cast throws.
 */
package app.ui4

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

class GraphicsDrawLambda(
    private val mode: Int,
    private val offset: Float,
    private val progressState: State<Float>,
) {

    operator fun invoke(scope: Any) {
        when (mode) {
            0 -> {
                val draw = scope as GraphicsLayerScope
                // Width is scaled by the fixed offset, while height and opacity both follow
                // progress, so at progress 0 the layer is flat and invisible.
                draw.scaleX = offset
                draw.scaleY = progressState.value
                draw.alpha = progressState.value
            }

            else -> {
                val draw = scope as DrawScope
                val stroke = with(draw) { Dp(offset).toPx() }
                // The inset is half the stroke plus the same offset again, which keeps the
                // round-capped stroke inside the bounds with a gap; e.g. offset 4 dp at density 2
                // gives an 8 px stroke and a 12 px inset, so a 100 px box yields a 76 px arc at
                // (12, 12).
                val inset = stroke / 2f + with(draw) { Dp(offset).toPx() }
                val topLeft = Offset(inset, inset)
                val size = Size(
                    width = draw.size.width - (inset * 2),
                    height = draw.size.height - (inset * 2),
                )
                // The faint full circle is drawn first as the track, so the accent arc painted
                // next lies on top of it.
                draw.drawArc(
                    color = Color.White.copy(alpha = 0.22f),
                    startAngle = -90f,
                    sweepAngle = 360f,
                    useCenter = false,
                    topLeft = topLeft,
                    size = size,
                    style = Stroke(width = stroke, cap = StrokeCap.Round),
                )
                // Starts at twelve o'clock (-90°) and sweeps clockwise by progress times 360, so
                // 0.25 covers a quarter turn.
                draw.drawArc(
                    brush = AppColors.accentBrush(),
                    startAngle = -90f,
                    sweepAngle = progressState.value * 360f,
                    useCenter = false,
                    topLeft = topLeft,
                    size = size,
                    style = Stroke(width = stroke, cap = StrokeCap.Round),
                )
            }
        }
    }
}
