/*
 * Paints a Drawer's content as a Compose Painter, applying alpha and colour filter itself and
 * flipping it horizontally in right-to-left layouts when the mirror flag is set. onDraw reads
 * animationState and stores the value it saw in lastIndex. The drawer's invalidation callback
 * bumps that counter, which makes Compose run onDraw again. Both state holders use
 * neverEqualPolicy, so every write notifies readers even when the value is unchanged.
 */
package app.drawing

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection

internal class AnimatedPainter(
        content: DrawNode,
    ) : Painter() {

    private var alpha: Float = 1f
    private var colorFilter: ColorFilter? = null
    private val sizeState: MutableState<Size> =
        mutableStateOf(
            value = Size.Zero,
            policy = neverEqualPolicy(),
        )
    private val mirrorState: MutableState<Boolean> =
        mutableStateOf(
            value = false,
            policy = neverEqualPolicy(),
        )
    private val drawer: Drawer = Drawer(content)
    private var lastIndex = -1
    private val animationState = mutableIntStateOf(0)

    init {
        // Bumping the counter read in onDraw schedules a redraw.
        drawer.onInvalidate = {
            if (lastIndex == animationState.intValue) {
                animationState.intValue++
            }
        }
    }

    override val intrinsicSize: Size
        get() = sizeState.value

    /**
     * Returning true tells Compose this painter applies alpha itself rather than through a
     * separate layer.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun DrawScope.onDraw() {
        // A filter set on the painter takes precedence over the drawer's own filter.
        val colorFilter: ColorFilter? = this@AnimatedPainter.colorFilter ?: drawer.colorFilter
        val shouldMirror: Boolean = mirrorState.value && layoutDirection == LayoutDirection.Rtl
        if (shouldMirror) {
            val context: DrawContext = drawContext
            val savedSize: Size = context.size
            context.canvas.save()
            // Scaling x by -1 around the centre mirrors the drawing within the same bounds.
            context.transform.scale(scaleX = -1f, scaleY = 1f, pivot = center)
            drawer.draw(
                scope = this,
                alpha = alpha,
                colorFilter = colorFilter,
            )
            context.canvas.restore()
            // The size is put back after the restore so later drawing sees the size it had before.
            context.size = savedSize
        } else {
            drawer.draw(
                scope = this,
                alpha = alpha,
                colorFilter = colorFilter,
            )
        }
        lastIndex = animationState.intValue
    }
}
