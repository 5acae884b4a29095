/*
 * Handles a pinch-and-pan gesture: zoom multiplies the stored scale, pan shifts the stored
 * position, and both are kept in bounds; centroid and rotation go unused.
 */
package app.ui4

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import gesture.clampOffset

internal class DragHandler(
    private val maxScale: Float,
    private val scaleState: MutableFloatState,
    private val positionState: MutableState<Offset>,
    private val start: Float,
    private val end: Float,
    private val sizeState: MutableState<IntSize>,
) : (Offset, Offset, Float, Float) -> Unit {
    override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
        // For example, scale 2 times zoom 1.5 with maxScale 2.5 gives 3, which is clamped to 2.5;
        // the scale never drops below 1.
        val scale = (scaleState.floatValue * zoom).coerceIn(1f, maxScale)
        scaleState.floatValue = scale
        // Uses the new scale, so the offset bounds match the zoom just applied.
        positionState.value = clampOffset(start, end, sizeState, positionState.value + pan, scale)
    }
}
