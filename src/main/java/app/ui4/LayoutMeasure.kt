/*
 * Measures one child at a forced height chosen on every measure pass. When the fill state counts
 * as filled, the height is fixed. Otherwise it is an animated fraction of the maximum height left
 * after the padding.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import app.cache.ui.LayoutBlockLambda
import app.chat.FloatAnimatable
import ui.PaddingMeasure
import kotlin.math.roundToInt

private class LayoutMeasure(
    private val padding: PaddingMeasure,
    private val fixedHeight: Int,
    private val maxHeight: Int,
    private val heightFraction: FloatAnimatable,
    private val fillState: MutableState<Any?>,
) : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override fun invoke(layoutScope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val paddingHeight = padding.measure(layoutScope)
        // Either the fixed height, or a fraction of the space left after the padding
        val h = if (PermissionActions.isFilled(fillState)) fixedHeight
                 else (
                     ((maxHeight - paddingHeight).let { if (it < 0) 0 else it }).toFloat() * heightFraction.value
                 ).roundToInt()
        // Pinning min and max height to h forces the child to exactly h while keeping the parent's
        // width limits.
        val p = measurable.measure(constraints.copy(minHeight = h, maxHeight = h))
        // The reported size is the child's width and h. Placing the child is left to
        // LayoutBlockLambda.
        return layoutScope.layout(p.width, h, emptyMap(), LayoutBlockLambda(p, 15))
    }
}
