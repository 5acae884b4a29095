/*
 * Animates a height down to zero, writing each frame's value into heightState.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

internal class AnimateHeightAction(
    private val height: Float,
    private val heightState: MutableFloatState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Starts at height, not at heightState's current value; being linear, from 300f the state
        // reads 150f at 110 ms and 0f at 220 ms.
        Animatable(height)
            .animateTo(0f, tween(durationMillis = 220, easing = LinearEasing)) {
                heightState.floatValue = value
            }
    }
}
