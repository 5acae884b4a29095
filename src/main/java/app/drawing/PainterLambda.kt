/*
 * Runs one of two behaviours chosen by kind. For 0 it ignores its argument, marks the target dirty
 * and fires the target's invalidation callback. For any other kind the argument must be a
 * DrawScope, and it draws the target's content scaled by the target's scaleX and scaleY around the
 * origin.
 */
package app.drawing

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class PainterLambda(
        private val target: Drawer,
        private val kind: Int,
    ) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                target.dirty = true
                target.onInvalidate.invoke()
            }
            else -> {
                val g: DrawScope = p1 as DrawScope
                val context: DrawContext = g.drawContext
                val size: Size = context.size
                context.canvas.save()
                context.transform.scale(target.scaleX, target.scaleY, Offset.Zero)
                target.content.draw(g)
                context.canvas.restore()
                context.size = size
            }
        }
    }
}
