/*
 * Suspends while animating the receiver from its current value to 1 over 220 ms.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun Animatable<Float, AnimationVector1D>.FadeAnimator() {
    animateTo(1f, tween(durationMillis = 220))
}
