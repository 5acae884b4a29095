/*
 * Computes an integer offset relative to the anchor rectangle held in state: horizontally centred
 * on the bounds and kept inside the anchor, vertically above or below the bounds.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class OffsetModifierLambda(
    private val bounds: Rect?,
    private val offsetX: Float,
    private val offsetY: Float,
    private val density: Density,
    private val reversed: Boolean,
    private val gap: Float,
    private val margin: Float,
    private val anchorState: MutableState<Rect>,
) : (Density) -> Any? {
    override fun invoke(p1: Density): Any? {
        // Missing bounds fall back to Rect.Zero, so positioning starts from the origin.
        val local1 = bounds ?: Rect.Zero
        val target = anchorState.value
        val preferredX = local1.center.x - target.left - offsetX / 2f
        val anchorX = target.width - offsetX
        // The upper limit is raised to offsetY when the anchor is too narrow, so coerceIn never
        // gets an empty range; e.g. bounds centre 200, anchor left 0 width 300, offsetX 100,
        // offsetY 16 gives 150 within 16..184.
        val x = preferredX.coerceIn(offsetY, (anchorX - offsetY).coerceAtLeast(offsetY))
        val topPx = with(density) { popupTopPadding.toPx() }
        val minY = with(density) { 24.dp.toPx() } + topPx
        val y = if (reversed) {
            local1.top - target.top - gap - margin
        } else {
            local1.bottom - target.top + margin
        }
        // minY is 24 dp plus popupTopPadding, so a reversed placement can never go above that
        // line.
        val finalY = y.coerceAtLeast(minY)
        return IntOffset(x.roundToInt(), finalY.roundToInt())
    }
}
