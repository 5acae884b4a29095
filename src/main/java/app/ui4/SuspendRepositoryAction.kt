/*
 * Wraps syncAnimation(state, animatable) as a suspend CoroutineScope block; the scope argument
 * goes unused.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

internal class SuspendRepositoryAction(
    private val state: r1.i0_2,
    private val animatable: Animatable<Float, AnimationVector1D>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        syncAnimation(state, animatable)
    }
}
