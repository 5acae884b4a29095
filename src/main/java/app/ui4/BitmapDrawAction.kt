/*
 * Works out which part of a bitmap, drawn centred and panned by scaleState at cellSize per pixel,
 * lies under a centred square of side boxSize, and passes that part in bitmap pixels to draw.
 */
package app.ui4

import android.graphics.Bitmap
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize

/**
 * Each bitmap pixel spans cellSize = density × size; e.g. cellSize 2, a 100×100 bitmap, a 400×400
 * view, no pan and boxSize 40 give edge (100,100), start (180,180) and Rect(40, 40, 60, 60).
 */
private fun BitmapDrawAction(
    size: Float,
    boxSize: Float,
    draw: (Bitmap, Rect) -> Unit,
    density: MutableFloatState,
    imageOffset: MutableState<IntSize>,
    scaleState: MutableState<Offset>,
    bitmapState: MutableState<Bitmap>,
): () -> Unit =
    {
        val cellSize: Float = density.floatValue * size

        val center = Offset(imageOffset.value.width / 2f, imageOffset.value.height / 2f)
        val top = center + scaleState.value
        val edge = top - Offset(
            bitmapState.value.width * cellSize / 2f,
            bitmapState.value.height * cellSize / 2f
        )
        val start = Offset(center.x - boxSize / 2f, center.y - boxSize / 2f)
        val left = (start.x - edge.x) / cellSize
        val top1 = (start.y - edge.y) / cellSize
        val right = left + boxSize / cellSize
        val bottom = top1 + boxSize / cellSize
        draw(bitmapState.value, Rect(left, top1, right, bottom))
    }
