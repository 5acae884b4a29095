/*
 * Insets the drawing box, paints the track ring, then lays the usage arcs end to end clockwise
 * from the top, each trimmed to leave a small gap before the next. colors is read by the same
 * index as usages, so it needs an entry for every usage that is drawn.
 */
package app.ui4

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.data.CacheKind
import com.dallevio.mellatix.data.CacheUsage
import kotlin.math.min

/**
 * Draws the usage donut: a full track ring, then one coloured arc per usage,
 * sized by its share of [maxBytes]. Kinds in [highlightKinds] get a wider stroke.
 */
class CacheUsageDonutDrawer(
    private val trackColor: Color,
    private val usages: List<CacheUsage>,
    private val maxBytes: Long,
    private val colors: ArrayList<Color>,
    private val highlightKinds: Set<CacheKind>,
) : Function1<DrawScope, Unit> {
    override fun invoke(p1: DrawScope) {
        val drawScope = p1
        val stroke = with(drawScope) { 20.dp.toPx() }
        // The inset is 2dp plus half the normal stroke, so 12dp. That equals half the 24dp
        // highlight stroke, so wider arcs still stay inside the canvas.
        val radius = with(drawScope) { 2.dp.toPx() } + stroke / 2.0f
        val topLeft = Offset(radius, radius)
        val size = Size(
            drawScope.size.width - radius * 2.0f,
            drawScope.size.height - radius * 2.0f,
        )
        val donutStyle = Stroke(width = stroke)
        drawScope.drawArc(trackColor, 0.0f, 360.0f, false, topLeft, size, style = donutStyle)
        var startAngle = -90.0f
        for ((index, usage) in usages.withIndex()) {
            // Nothing is drawn when maxBytes is not positive, which also avoids dividing by zero.
            // Skipped usages do not advance startAngle.
            if (maxBytes <= 0L || usage.bytes <= 0L) continue
            val sweep = (usage.bytes.toFloat() / maxBytes.toFloat()) * 360.0f
            // The gap is the smaller of 2° and a fifth of the sweep. A usage at 25% of maxBytes
            // sweeps 90° and is drawn as 88°, while a 5° share is drawn as 4°. startAngle still
            // moves by the full sweep.
            val drawnSweep = sweep - min(2.0f, sweep * 0.2f)
            val arcWidth = if (highlightKinds.contains(usage.kind)) with(drawScope) { 24.dp.toPx() } else stroke
            val arcStyle = Stroke(
                width = arcWidth,
                cap = StrokeCap.Butt,
            )
            drawScope.drawArc(
                colors[index],
                startAngle,
                drawnSweep,
                false,
                topLeft,
                size,
                style = arcStyle,
            )
            startAngle += sweep
        }
    }
}
