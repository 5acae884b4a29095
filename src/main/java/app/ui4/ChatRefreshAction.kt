/*
 * Follows one touch gesture until every pointer lifts, turning multi-pointer or zoomed-in movement
 * into scale and offset updates through applyZoomPan. A flag latches once movement passes the pan
 * or zoom threshold, and after that each qualifying event is applied and consumed.
 */
package app.ui4

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.math.abs

// Handles pinch-zoom and pan while two or more pointers are down or the content is already zoomed in.
suspend fun AwaitPointerEventScope.chatRefreshAction(
    scaleState: MutableFloatState, hostState: MutableState<*>, offsetXState: MutableFloatState,
    offsetYState: MutableFloatState
) {
    // requireUnconsumed = false still starts tracking when another handler has already consumed
    // the press.
    awaitFirstDown(requireUnconsumed = false)
    var shouldIntercept = false
    var committedZoom = 0f

    do {
        val event = awaitPointerEvent(PointerEventPass.Main)
        val members = event.changes
        if (members.count { cc -> cc.pressed } > 1 || scaleState.floatValue > 1f) {
            val centroid = event.calculateCentroid(useCurrent = true)
            val hasCentroid = centroid != Offset.Unspecified
            val centroidDelta = if (hasCentroid) centroid - event.calculateCentroid(useCurrent = false) else Offset.Zero

            val prev = event.calculateCentroidSize(useCurrent = true)
            val next = event.calculateCentroidSize(useCurrent = false)
            // Current spread over previous spread: fingers moving from 100 px to 120 px apart give
            // 1.2, and a zero spread gives 1.
            val zoomFactor = if (prev == 0f || next == 0f) 1f else prev / next

            if (!shouldIntercept) {
                // committedZoom adds up pan distance across events, so slow drags still cross
                // touchSlop; this check stops once intercepting begins.
                val pastPan = centroidDelta.getDistance()
                    .let { committedZoom += it; committedZoom > viewConfiguration.touchSlop }
                val zoomChanged = abs(zoomFactor - 1f) > 0.01f
                shouldIntercept = pastPan || zoomChanged
            }

            val pan = event.calculateCentroid(useCurrent = false)
            if (shouldIntercept && pan != Offset.Unspecified) {
                applyZoomPan(
                    hostState, scaleState, offsetXState, offsetYState,
                    pan.x, pan.y,
                    scaleState.floatValue * zoomFactor,
                    centroidDelta.x, centroidDelta.y
                )
                // Consuming all changes stops other pointer handlers from acting on this event.
                members.forEach { it.consume() }
            }
        }
    } while (members.any { it.pressed })
}
