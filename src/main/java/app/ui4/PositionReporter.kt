/*
 * Reports a node's bounds to a keyed callback held in State. Variants 0 and 2 instead return a
 * PositionDisposer for cleanup, and any other variant treats its argument as layout coordinates.
 */
package app.ui4

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates

internal class PositionReporter(
    private val stateHolder: State<(String, Rect) -> Unit>,
    private val key: String,
    private val variant: Int,
) : (Any?) -> Any? {
    fun onPositioned(coordinates: LayoutCoordinates) {
        // Bounds are measured in the root's space and clipped by parents, since clipBounds is
        // true.
        val bounds = coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true)

        // Reading the State here calls the latest callback, not the one present at construction.
        stateHolder.value(key, bounds)
    }

    override fun invoke(arg: Any?): Any? {
        return when (variant) {
            // DisposableEffect bodies hand back the matching cleanup.
            0 -> PositionDisposer(stateHolder, key, 0)
            // Variant 2 maps to disposer variant 1; variant 1 falls through to the else branch.
            2 -> PositionDisposer(stateHolder, key, 1)
            else -> {
                onPositioned(arg as LayoutCoordinates)
                Unit
            }
        }
    }
}
