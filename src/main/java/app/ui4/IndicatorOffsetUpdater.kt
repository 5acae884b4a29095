/*
 * Layout callback that records where the indicator should move: the current scroll position plus
 * the node's x position in root coordinates.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

internal class IndicatorOffsetUpdater(
    private val layoutState: androidx.compose.foundation.ScrollState,
    private val offsetState: MutableState<Float>,
    private val targetState: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        updateIndicatorOffset(coordinates)
    }

    private fun updateIndicatorOffset(coordinates: LayoutCoordinates) {
        // Only writes while offsetState is exactly 0f; for example scroll 120 and root x 40 give a
        // target of 160.
        if (offsetState.value == 0f) {
            targetState.value = layoutState.value + coordinates.positionInRoot().x
        }
    }
}
