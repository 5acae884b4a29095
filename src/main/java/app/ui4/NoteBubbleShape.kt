package app.ui4

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * The Kotlin form of NoteBubbleShape.java (kept out: Java can't implement `createOutline`, whose name
 * Kotlin mangles for `Size`, nor call [BubbleOutlineDistance]'s Offset constructor): the round video
 * note's bubble, a disc of [disc] joined to a left or right tail.
 */
data class NoteBubbleShape(val mine: Boolean, val disc: Dp, val tailWidth: Dp, val tailHeight: Dp, val tailDrop: Dp) : Shape {
    // The last four dimensions are fixed here rather than passed in.
    val tailRadius = 23.dp
    val blend = 26.dp
    val outerTop = 20.dp
    val outerBottom = 6.dp

    // Produces the outline drawn for the chat bubble.
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline = with(density) {
        val discPx = disc.toPx()
        val discRadius = discPx / 2.0f
        val discCenter = Offset(discRadius, discRadius)
        val tailWidthPx = tailWidth.toPx()
        val tailHeightPx = tailHeight.toPx()
        // For mine the tail centre sits half a tail width in from the right edge, otherwise half a
        // tail width in from the left edge. Its y puts the tail's lower edge at disc plus tailDrop.
        val tailCenter = Offset(if (mine) size.width - tailWidthPx / 2.0f else tailWidthPx / 2.0f, tailDrop.toPx() + discPx - tailHeightPx / 2.0f)
        val distance = BubbleOutlineDistance(discCenter, discRadius, tailCenter, this@NoteBubbleShape, tailRadius.toPx(), outerTop.toPx(),
            outerBottom.toPx(), tailWidthPx, tailHeightPx, blend.toPx())
        // Grid spacing of 2 density units.
        val step = 2.dp.toPx()
        val columns = Math.ceil((size.width / step).toDouble()).toInt()
        val rows = Math.ceil((size.height / step).toDouble()).toInt()
        val grid = ScaledOffsetCalculator(step)
        // Sample the distance field on a grid of points (one more than cells: each cell reads x+1, y+1).
        val values = Array(columns + 3) { x -> FloatArray(rows + 3) { y -> grid(x, y).let { distance(it.x, it.y) } } }
        // Marching squares: collect the contour segment crossing each cell.
        val segments = ArrayList<Pair<Offset, Offset>>()
        for (x in 0 until columns + 2) {
            for (y in 0 until rows + 2) {
                val corners = arrayOf(grid(x, y), grid(x + 1, y), grid(x + 1, y + 1), grid(x, y + 1))
                val cornerValues = floatArrayOf(values[x][y], values[x + 1][y], values[x + 1][y + 1], values[x][y + 1])
                var mask = 0
                // A corner also counts as inside at exactly zero; masks 0 and 15 don't cross the cell.
                for (corner in 0 until 4) if (cornerValues[corner] <= 0.0f) mask = mask or (1 shl corner)
                if (mask == 0 || mask == 15) continue
                // Each edge is interpolated in the same direction as the matching edge of the
                // neighbouring cell, so a shared edge yields an identical point.
                val edge01 = interpolateEdge(cornerValues[0], cornerValues[1], corners[0], corners[1])
                val edge12 = interpolateEdge(cornerValues[1], cornerValues[2], corners[1], corners[2])
                val edge32 = interpolateEdge(cornerValues[3], cornerValues[2], corners[3], corners[2])
                val edge03 = interpolateEdge(cornerValues[0], cornerValues[3], corners[0], corners[3])
                // A mask and its complement cross the same two edges; 5 and 10 are saddles.
                when (mask) {
                    1, 14 -> segments.add(edge03 to edge01)
                    2, 13 -> segments.add(edge01 to edge12)
                    3, 12 -> segments.add(edge03 to edge12)
                    4, 11 -> segments.add(edge12 to edge32)
                    5 -> { segments.add(edge03 to edge01); segments.add(edge12 to edge32) }
                    6, 9 -> segments.add(edge01 to edge32)
                    7, 8 -> segments.add(edge03 to edge32)
                    10 -> { segments.add(edge01 to edge12); segments.add(edge03 to edge32) }
                }
            }
        }
        val path = Path()
        // With no segments the returned path stays empty.
        if (segments.isNotEmpty()) {
            // Stable key for a position, rounded to a quarter pixel.
            fun key(p: Offset) = (p.x * 4.0f).toInt() * 1000003 + (p.y * 4.0f).toInt()
            // Index segment ends by point: even entries are starts, odd entries are ends.
            val endsByPoint = HashMap<Int, MutableList<Int>>()
            segments.forEachIndexed { index, segment ->
                endsByPoint.getOrPut(key(segment.first)) { ArrayList() }.add(index * 2)
                endsByPoint.getOrPut(key(segment.second)) { ArrayList() }.add(index * 2 + 1)
            }
            // Chain segments end to end and keep the longest contour.
            val used = BooleanArray(segments.size)
            var longest = emptyList<Offset>()
            for (start in segments.indices) {
                if (used[start]) continue
                used[start] = true
                val chain = mutableListOf(segments[start].first, segments[start].second)
                while (true) {
                    // The first unused segment touching the point is taken.
                    val next = endsByPoint[key(chain.last())]?.firstOrNull { !used[it / 2] } ?: break
                    used[next / 2] = true
                    // Matching a start continues to its end and an end to its start.
                    chain.add(if (next % 2 == 0) segments[next / 2].second else segments[next / 2].first)
                }
                // The strict comparison keeps the earlier chain on a tie.
                if (chain.size > longest.size) longest = chain
            }
            if (longest.size < 8) {
                // Too few contour points: fall back to a circle of diameter min(width, height) at the top-left.
                val min = minOf(size.width, size.height)
                path.addOval(androidx.compose.ui.geometry.Rect(0.0f, 0.0f, min, min))
            } else {
                path.moveTo(longest.first().x, longest.first().y)
                longest.drop(1).forEach { path.lineTo(it.x, it.y) }
                // close() joins the last point back to the first.
                path.close()
            }
        }
        Outline.Generic(path)
    }

    companion object {
        // Interpolates the point where an edge crosses zero: t kept within 0..1, the midpoint for equal samples.
        fun interpolateEdge(startValue: Float, endValue: Float, start: Offset, end: Offset): Offset {
            val t = if (endValue == startValue) 0.5f else (-startValue / (endValue - startValue)).coerceIn(0.0f, 1.0f)
            return Offset(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t)
        }
    }
}
