package app.ui2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Measure policy picked by kind. Kind 0 reports the child size minus the padding, and any other
 * kind adds it. Kind 0 offsets the child back by the padding, and any other kind forward by it.
 */
class PaddedMeasure(private val kind: Int) : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult = when (kind) {
        0 -> {
            val p = measurable.measure(constraints)
            // The padding is twice PaddingDefaults, rounded to whole pixels in the scope's
            // density.
            val padding = with(scope) { (PaddingDefaults * 2).roundToPx() }
            // Clamped at zero, so a child smaller than the padding never gives a negative size.
            scope.layout(maxOf(p.measuredWidth - padding, 0), maxOf(p.measuredHeight - padding, 0)) {
                p.placeRelative(-padding, -padding)
            }
        }

        else -> {
            val p = measurable.measure(constraints)
            val padding = with(scope) { (PaddingDefaults * 2).roundToPx() }
            scope.layout(p.width + padding, p.height + padding) {
                p.placeRelative(padding, padding)
            }
        }
    }

    companion object {
        // Shrinks the measured size by the padding
        @JvmField
        val Shrink = PaddedMeasure(0)

        // Grows the measured size by the padding
        @JvmField
        val Grow = PaddedMeasure(1)
    }
}
