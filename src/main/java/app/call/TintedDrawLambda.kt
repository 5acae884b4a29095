package app.call

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import app.ui.handle.createHandleImage

/** Builds the cached drawing of a selection handle tinted with [color]. */
class TintedDrawLambda(
    private val color: Color,
    private val iconVisible: () -> Boolean,
    private val isLeft: Boolean
) : (CacheDrawScope) -> DrawResult {

    override fun invoke(scope: CacheDrawScope): DrawResult {
        // The image is half the draw width, for example 48px wide gives 24. It is recreated
        // whenever the cache rebuilds, such as on a size change.
        val image = scope.createHandleImage(scope.size.width / 2.0f)
        // SrcIn keeps the image's alpha and paints it entirely in color.
        val colorFilter = ColorFilter.tint(color, BlendMode.SrcIn)
        return scope.onDrawWithContent(m1.a0_2(iconVisible, isLeft, image, colorFilter))
    }
}

/** Draws the handle in the current handle colour; the draw lambda is kept while its inputs stay the same. */
fun Modifier.tintedHandle(iconVisible: () -> Boolean, isLeft: Boolean): Modifier = composed {
    val handleColor = LocalHandleColors.current.handleColor
    // iconVisible is keyed by identity. A new lambda instance on each recomposition rebuilds the
    // draw cache every time.
    val draw = remember(handleColor, iconVisible, isLeft) {
        TintedDrawLambda(handleColor, iconVisible, isLeft)
    }
    drawWithCache(draw)
}
