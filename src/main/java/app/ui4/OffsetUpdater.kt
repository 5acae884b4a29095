/*
 * A tap callback that ignores the tap position: it flips the scale held in the float state named
 * density, then re-clamps the pan offset for that new scale.
 */
package app.ui4

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import gesture.clampOffset

class OffsetUpdater(
    private val density: MutableFloatState,
    private val offsetState: MutableState<Offset>,
    private val startX: Float,
    private val startY: Float,
    private val bounds: MutableState<IntSize>,
) : (Offset) -> Unit {
    override fun invoke(tapOffset: Offset) {
        // Toggles between 1x and 2x zoom, then keeps the pan offset within bounds
        density.floatValue = if (density.floatValue > 1.4f) 1.0f else 2.0f
        // This step must follow the scale change because it reads the new value. For example, a
        // scale of 1.2 becomes 2.0, and 3.0 becomes 1.0.
        offsetState.value = clampOffset(startX, startY, bounds, offsetState.value, density.floatValue)
    }
}
