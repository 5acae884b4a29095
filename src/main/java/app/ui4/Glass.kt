package app.ui4

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.onGloballyPositioned

/** How a glass pane looks: the alpha of the tint over what lies under it. */
class GlassStyle(val tintAlpha: Float)

/** The glass of the bars: a light tint, a little denser when light. */
fun glassStyle(): GlassStyle = GlassStyle(if (AppPalette.isDark()) 0.5f else 0.58f)

/**
 * Makes this content the backdrop of the glass panes that share [holder]: while [enabled], each
 * time it draws it is also recorded into the holder's RenderNode, and its place in the window is
 * kept in [ThemeHolder.sourceCoordinates], from where GlassUtils' [glass] lines its blurred copy
 * up. Needs API 31 and hardware drawing; otherwise it changes nothing. (GlassUtils'
 * [applyBackdrop] records nothing: it draws the holder's node over the content.)
 */
fun Modifier.glassBackdrop(holder: ThemeHolder, enabled: Boolean): Modifier {
    val node = holder.renderNode
    if (!enabled || node == null || Build.VERSION.SDK_INT < 31) return this
    return this
        .onGloballyPositioned { holder.sourceCoordinates = it }
        .drawWithContent {
            drawContent()
            val w = size.width.toInt()
            val h = size.height.toInt()
            if (w > 0 && h > 0 && drawContext.canvas.nativeCanvas.isHardwareAccelerated) {
                node.setPosition(0, 0, w, h)
                val screen = drawContext.canvas
                drawContext.canvas = Canvas(node.beginRecording())
                try {
                    drawContent()
                } finally {
                    node.endRecording()
                    drawContext.canvas = screen
                }
            }
        }
}

/** A frosted pane in [shape]: GlassUtils' [glass] over [tint], the tint at the style's alpha on top. */
@Composable
fun Modifier.glassPane(holder: ThemeHolder, shape: Shape, style: GlassStyle, tint: Color): Modifier =
    glass(holder, shape, tint.copy(alpha = style.tintAlpha), tint)
