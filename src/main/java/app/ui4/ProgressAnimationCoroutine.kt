/*
 * Suspends while animating the value from its current level to 1 over 276 ms with fast-out-slow-in
 * easing.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

private suspend fun suspend_animateProgress(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(
        targetValue = 1.0f,
        animationSpec = tween(durationMillis = 276, easing = FastOutSlowInEasing)
    )
}
