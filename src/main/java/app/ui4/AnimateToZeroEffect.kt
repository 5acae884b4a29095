package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * Animates [openState] down to 0 over 288 ms, then calls [onClosed].
 */
suspend fun animateToZeroEffect(openState: Animatable<Float, AnimationVector1D>, onClosed: () -> Unit) {
    // If the animation is cancelled, animateTo throws, so onClosed is skipped and runs only after
    // a completed close.
    openState.animateTo(0f, tween(durationMillis = 288, easing = androidx.compose.animation.core.FastOutSlowInEasing))
    onClosed()
}
