/*
 * Moves alpha to 0.16 over 180 ms when visible, and otherwise fades it to 0 over 300 ms.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class PulseAnimationCoroutine(
    private val visible: Boolean,
    private val alpha: Animatable<Float, AnimationVector1D>,
) {
    suspend fun run(scope: CoroutineScope) {
        if (visible) {
            alpha.animateTo(0.16f, tween(180))
        } else if (alpha.value > 0.0f) {
            alpha.animateTo(0.0f, tween(300))
        }
    }
}
