package gesture

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

/**
 * [offset] kept within what a [width] x [height] picture, zoomed by [scale] about the middle of a
 * viewport of [viewport]'s size, can pan: no edge of the picture moves inside the viewport's edge,
 * and a picture narrower (shorter) than the viewport stays centred that way.
 */
fun clampOffset(width: Float, height: Float, viewport: MutableState<IntSize>, offset: Offset, scale: Float): Offset {
    val maxX = ((width * scale - viewport.value.width) / 2f).coerceAtLeast(0f)
    val maxY = ((height * scale - viewport.value.height) / 2f).coerceAtLeast(0f)
    return Offset(offset.x.coerceIn(-maxX, maxX), offset.y.coerceIn(-maxY, maxY))
}
