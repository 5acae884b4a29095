/*
 * Snaps an animated position to whichever of the given points lies closest to its current value.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset

suspend fun collectNearestPoint(points: List<Offset>, offsetAnimatable: Animatable<Offset, AnimationVector2D>) {
    // An empty list leaves the animation untouched, and on a tie the first point wins.
    val nearest = points.minByOrNull {
        (it - offsetAnimatable.value).getDistance()
    } ?: return
    offsetAnimatable.snapTo(nearest)
}
