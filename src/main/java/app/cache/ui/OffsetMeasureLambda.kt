/*
 * Measure block that measures the single child with the incoming constraints. It then reports
 * either the child's size or 0 by 0, and places the child at the origin with LayoutBlockLambda
 * kind 1.
 */
package app.cache.ui

import app.chat.TrackModel
import geometry.IntPairs
import layout.LayoutChild
import layout.MeasureScope
import metrics.PackedConstraints

class OffsetMeasureLambda(
    val transform: Function1<Any?, Any?>,
    val state: TrackModel,
) : Function3<MeasureScope, Any?, Any?, Any?> {
    override fun invoke(scope: MeasureScope, measurement: Any?, constraints: Any?): Any? {
        val measured = (measurement as LayoutChild).measure((constraints as PackedConstraints).packedValue)
        // While looking ahead, content that should not stay visible reports an empty size.
        val size = if (scope.isLookingAhead) {
            val target = state.targetState.value
            if (!(transform.invoke(target) as Boolean)) {
                0L
            } else {
                IntPairs.pack(measured.width, measured.height)
            }
        } else {
            IntPairs.pack(measured.width, measured.height)
        }
        // Width comes from the high 32 bits and height from the low 32. A packed 0L gives a 0 by 0
        // layout, while the child is still placed at its measured size.
        return scope.layout(
            (size shr 32).toInt(),
            (size and 0xffffffffL).toInt(),
            emptyMap<Any?, Any?>(),
            LayoutBlockLambda(measured, 1),
        )
    }
}
