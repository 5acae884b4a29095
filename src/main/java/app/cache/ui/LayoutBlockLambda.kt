/*
 * Placement block that positions the stored offset at (0, 0), choosing the placement call by kind.
 * Unlisted kinds fall back to the same place call as kinds 0, 1, 2, 8, 9 and 13.
 */
package app.cache.ui

import layout.LayoutScope
import layout.PackedOffset

class LayoutBlockLambda(
    val offset: PackedOffset,
    val kind: Int,
) : Function1<LayoutScope, Unit> {
    override fun invoke(placement: LayoutScope) {
        when (kind) {
            // OffsetMeasureLambda builds this block with kind 1, so it lands here.
            0, 1, 2, 8, 9, 13 -> LayoutScope.place(offset, 0, 0, 0.0f)
            3, 4, 5, 6, 7, 10, 12, 14 -> LayoutScope.placeRelative(placement, offset, 0, 0)
            11 -> LayoutScope.placeRelativeLayered(placement, offset, 0, 0)
            else -> LayoutScope.place(offset, 0, 0, 0.0f)
        }
    }
}
