package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

/**
 * dragOpen becomes false only after the 180 ms fade to zero finishes; if the coroutine is
 * cancelled first, dragOpen stays true.
 */
suspend fun resetAnimationCoroutine(sideAlpha: Animatable<Float, AnimationVector1D>, dragOpen: MutableState<Boolean>) {
    sideAlpha.animateTo(0f, tween(180))
    dragOpen.value = false
}
