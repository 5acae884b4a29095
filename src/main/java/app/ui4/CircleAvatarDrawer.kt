/*
 * Draws the avatar crop screen: the image scaled and panned around the canvas centre, a dark veil
 * outside a centred crop circle, and a thin white ring on that circle. Zoom, bitmap and pan are
 * snapshot states, so reading them here ties the drawing to their changes.
 */
package app.ui4

import android.graphics.Bitmap
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt

class CircleAvatarDrawer(
    val baseScale: Float,
    val image: ImageBitmap,
    val cropDiameter: Float,
    val zoom: MutableFloatState,
    val bitmap: MutableState<Bitmap>,
    val pan: MutableState<Offset>,
) : Lambda<kotlin.Unit>(1),
    Function1<DrawScope, kotlin.Unit> {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val center = Offset(size.width / 2f, size.height / 2f)
            val drawScale = zoom.floatValue * baseScale
            // The size comes from the bitmap state's pixel dimensions, not from image. For
            // example, a 1000×800 bitmap with baseScale 0.3 and zoom 2 gives 600×480.
            val drawSize = Size(
                bitmap.value.width * drawScale,
                bitmap.value.height * drawScale,
            )
            // Centring on a 400×400 canvas with zero pan puts that 600×480 image at (−100, −40),
            // so it overflows the canvas evenly on every side.
            val topLeft = center + pan.value - Offset(drawSize.width / 2f, drawSize.height / 2f)
            drawImage(
                image,
                dstOffset = IntOffset(topLeft.x.roundToInt(), topLeft.y.roundToInt()),
                dstSize = IntSize(drawSize.width.roundToInt(), drawSize.height.roundToInt()),
                filterQuality = FilterQuality.High,
            )
            val radius = cropDiameter / 2f
            // Dims everything outside the crop circle.
            val clipPath = Path().apply {
                // Under even-odd filling, the oval lies inside the rectangle and is enclosed
                // twice, so only the area outside the circle is filled.
                fillType = PathFillType.EvenOdd
                addRect(Rect(Offset.Zero, size))
                addOval(
                    Rect(
                        center.x - radius,
                        center.y - radius,
                        center.x + radius,
                        center.y + radius,
                    ),
                )
            }
            drawPath(clipPath, Color.Black.copy(alpha = 0.62f))
            // The ring width is 1.5 dp converted to pixels with the scope's density.
            drawCircle(
                Color.White.copy(alpha = 0.9f),
                radius,
                center,
                style = Stroke(width = 1.5.dp.toPx()),
            )
        }
    }
}
