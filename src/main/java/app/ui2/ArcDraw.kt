/*
 * Draw callback that first calls b on the scope, then makes one of three c3.g_2.v calls: a plain
 * one when flipped, an inset one between canvas calls when the value read from origin is below
 * startAngle, and otherwise one that carries sizeValue, sizeOther and stroke.
 */
package app.ui2

class ArcDraw(private val flipped: Boolean, private val brush: a3.p_2, private val origin: Long, private val startAngle: Float, private val sweep: Float, private val sizeValue: Long, private val sizeOther: Long, private val stroke: c3.j_2) : (Any?) -> Any {

    override fun invoke(p: Any?): Any {
        val scope = p as p3.j0_2
        scope.b()
        if (flipped) {
            c3.g_2.v(scope, brush, 0L, 0L, origin, null, 246)
        } else {
            val corner = origin
            val cornerX = z2.a_2.b(corner)
            val threshold = this.startAngle
            if (cornerX < threshold) {
                val inset = this.sweep
                val drawContext = scope.X
                val width = z2.f_2.d(drawContext.d())
                val edgeInset = this.sweep
                // sweep insets every edge, so a 100 by 60 size with sweep 4 gives the box 4, 4,
                // 96, 56.
                val bottom = z2.f_2.b(drawContext.d()) - edgeInset
                val fill = brush
                val radius = origin
                val canvasHolder = drawContext.Y
                // savedSize is handed back to canvasHolder.c at the end, after the paired calls
                // around the draw.
                val savedSize = canvasHolder.b()
                canvasHolder.a().o()
                canvasHolder.a.a.a().k(inset, inset, width - edgeInset, bottom, 0)
                c3.g_2.v(scope, fill, 0L, 0L, radius, null, 246)
                canvasHolder.a().m()
                canvasHolder.c(savedSize)
            } else {
                c3.g_2.v(scope, brush, sizeValue, sizeOther, androidx.compose.foundation.a_2.q(threshold, corner), stroke, 208)
            }
        }
        return Unit
    }
}
