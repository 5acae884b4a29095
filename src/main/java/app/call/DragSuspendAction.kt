/*
 * Packages a spring animation of the scroller towards a fixed position as a suspend block;
 * invoking it suspends until animateTo finishes or is cancelled.
 */
package app.call

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

class DragSuspendAction(
    private val scroller: Animatable<Offset, AnimationVector2D>,
    private val position: Offset
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scroller.animateTo(position, OffsetSpring)
    }
}
