/*
 * Animates an Offset animatable to a fixed target with a spring each time it is invoked.
 */
package app.ui4

// Springs the animatable to the given offset.
class AnimateScrollAction(private val animatable: androidx.compose.animation.core.Animatable<androidx.compose.ui.geometry.Offset, *>, private val targetOffset: androidx.compose.ui.geometry.Offset) {
    suspend operator fun invoke() {
        val target = targetOffset
        // The damping ratio of 0.75 is below 1, so the spring overshoots slightly before it
        // settles.
        val spec = androidx.compose.animation.core.spring<androidx.compose.ui.geometry.Offset>(0.75f, 400.0f)
        animatable.animateTo(target, spec)
    }
}
