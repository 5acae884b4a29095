package app.ui4

import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** How a glass pane looks: the blur radius of what lies under it and the alpha of its tint. */
class GlassStyle(val blur: Dp, val tintAlpha: Float)

/** The glass of the bars: a strong blur under a light tint, a little denser when dark. */
fun glassStyle(): GlassStyle = GlassStyle(24.dp, if (AppPalette.isDark()) 0.5f else 0.58f)

/**
 * Makes this content the backdrop of the glass panes that share [holder]: while [enabled], each
 * time it draws it is also recorded into the holder's RenderNode, its place in the window is kept
 * in the holder's state, and that write tells the panes to draw again. Needs API 31 and hardware
 * drawing; otherwise it changes nothing.
 */
fun Modifier.glassBackdrop(holder: ThemeHolder, enabled: Boolean): Modifier {
    val node = holder.renderNode
    if (!enabled || node == null || Build.VERSION.SDK_INT < 31) return this
    var origin = Offset.Zero
    return this
        .onGloballyPositioned { origin = it.positionInRoot() }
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
                holder.backgroundColor.value = pack(origin)
            }
        }
}

/**
 * A frosted pane in [shape]: the holder's backdrop, blurred and lined up under this pane, with
 * [tint] over it at the style's alpha. Without a recorded backdrop (before API 31, or drawn in
 * software) the tint is drawn nearly opaque instead.
 */
fun Modifier.glassPane(holder: ThemeHolder, shape: Shape, style: GlassStyle, tint: Color): Modifier {
    val backdrop = holder.renderNode
    if (backdrop == null || Build.VERSION.SDK_INT < 31) return this.clip(shape).background(tint.copy(alpha = 0.92f))
    var origin = Offset.Zero
    val blurred = RenderNode("glass pane")
    return this
        .onGloballyPositioned { origin = it.positionInRoot() }
        .clip(shape)
        // Its own layer, so a new backdrop redraws only the pane.
        .graphicsLayer()
        .drawBehind {
            val at = unpack(holder.backgroundColor.value as Long)
            val w = size.width.toInt()
            val h = size.height.toInt()
            val canvas = drawContext.canvas.nativeCanvas
            if (w > 0 && h > 0 && canvas.isHardwareAccelerated && backdrop.hasDisplayList()) {
                val radius = style.blur.toPx()
                blurred.setPosition(0, 0, w, h)
                blurred.setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP))
                val recording = blurred.beginRecording()
                recording.translate(at.x - origin.x, at.y - origin.y)
                recording.drawRenderNode(backdrop)
                blurred.endRecording()
                drawIntoCanvas { it.nativeCanvas.drawRenderNode(blurred) }
                drawRect(tint.copy(alpha = style.tintAlpha))
            } else {
                drawRect(tint.copy(alpha = 0.92f))
            }
        }
}

/** An offset as the Long kept in [ThemeHolder.backgroundColor]: x in the high half, y in the low. */
private fun pack(offset: Offset): Long =
    (offset.x.toRawBits().toLong() shl 32) or (offset.y.toRawBits().toLong() and 0xFFFFFFFFL)

private fun unpack(packed: Long): Offset =
    Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))
