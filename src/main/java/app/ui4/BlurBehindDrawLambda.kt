/*
 * Paints a blurred, colour-boosted copy of another layer's content behind this area. It fills with
 * color, then, on hardware-accelerated canvases only, re-records the source render node into a
 * cached node that carries a chain effect, and finally draws that node. The source content is
 * shifted so it lines up under this area. The holder keeps the last blur radius, so the effect
 * object survives across frames. Every path ends by filling with shadowColor.
 */
package app.ui4

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.RenderEffect
import android.graphics.Shader

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.MutableState

class BlurBehindDrawLambda(
    private val color: Color,
    private val blurCache: RenderHolder,
    private val layer: ThemeHolder,
    private val radius: Dp,
    private val shadowColor: Color,
    private val offsetState: MutableState<Offset>,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val nativeCanvas = drawScope.drawContext.canvas.nativeCanvas
        drawScope.drawRect(color)

        // Software canvases cannot draw render nodes or apply a RenderEffect, so they get only the
        // two flat fills.
        if (!nativeCanvas.isHardwareAccelerated) {
            drawScope.drawRect(shadowColor)
            return
        }

        val renderNode = layer.renderNode
        // A source with no coordinates is treated as sitting at the root origin. For example, a
        // source at (0, 100) with offsetState at (0, 40) gives a shift of (0, 60).
        val blurOffset = (layer.sourceCoordinates?.positionInRoot() ?: Offset.Zero) - offsetState.value
        val widthPx = drawScope.size.width
        val heightPx = drawScope.size.height
        val blurRadiusPx = with(drawScope) { radius.toPx() }

        val holder = blurCache
        val node = holder.renderNode
        // The effect is rebuilt only when the blur radius changes.
        if (blurRadiusPx != holder.blurRadius) {
            holder.blurRadius = blurRadiusPx
            val matrix = ColorMatrix()
            matrix.setSaturation(1.6f)
            val blur = RenderEffect.createBlurEffect(blurRadiusPx, blurRadiusPx, Shader.TileMode.CLAMP)
            val saturation = RenderEffect.createColorFilterEffect(ColorMatrixColorFilter(matrix))
            // createChainEffect feeds its inner argument, the blur, into its outer one, the
            // saturation. So the content is blurred first, and the blurred result is then
            // saturated by 1.6.
            node.setRenderEffect(RenderEffect.createChainEffect(saturation, blur))
        }

        // Extra margin on every side so the blur is not clipped at the edges.
        val bleed = Math.ceil(blurRadiusPx.toDouble()).toFloat()
        // For example, a blur radius of 10.4 px gives a bleed of 11, so a 100 × 50 area records
        // into a 122 × 72 node.
        node.setPosition(0, 0, Math.ceil((widthPx + bleed * 2).toDouble()).toInt(), Math.ceil((heightPx + bleed * 2).toDouble()).toInt())

        val recordingCanvas = node.beginRecording()
        try {
            // The bleed is added so content that would sit at this area's origin lands inside the
            // margin-padded node.
            recordingCanvas.translate(blurOffset.x + bleed, blurOffset.y + bleed)
            recordingCanvas.drawRenderNode(renderNode)
        } finally {
            // Recording is always closed, even if drawing the source throws, so the node is never
            // left mid-recording for the next frame.
            node.endRecording()
        }
        nativeCanvas.save()
        // Moving back by the bleed puts the node's padding outside this area and realigns the
        // content. save and restore keep the shift off the final shadow fill.
        nativeCanvas.translate(-bleed, -bleed)
        nativeCanvas.drawRenderNode(node)
        nativeCanvas.restore()
        drawScope.drawRect(shadowColor)
    }
}
