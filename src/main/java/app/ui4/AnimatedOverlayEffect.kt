/*
 * A suspending receiver lambda on k3.z_2 that passes its captured level, visibility, start point
 * and progress to scope.d inside an OverlayGestureHandler.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import app.ui.screens.d

class AnimatedOverlayEffect(
    val level: i2.c1_2,
    val visible: MutableState<Boolean>,
    val startX: Float,
    val startY: Float,
    val progress: MutableState<Float>,
) : suspend k3.z_2.() -> Unit {

    override suspend fun invoke(scope: k3.z_2) {
        scope.d(OverlayGestureHandler(level, visible, startX, startY, progress))
    }
}
