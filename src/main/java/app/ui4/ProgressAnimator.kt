/*
 * Suspends while the shared animatable animates from its current value to 1.0 over a 220 ms tween.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class ProgressAnimator(
    private val animatable: Animatable<Float, AnimationVector1D>
) {
    suspend fun run() {
        animatable.animateTo(1.0f, tween(220))
    }
}
