package app.ui4

import kotlinx.coroutines.CoroutineScope

/**
 * Snaps the animatable to its current value moved by the given offset.
 */
class PlaybackOffsetUpdate(
    private val label: androidx.compose.animation.core.Animatable<androidx.compose.ui.geometry.Offset, *>,
    private val source: androidx.compose.ui.geometry.Offset,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The cast fails with ClassCastException unless label.value is an Offset.
        val g = (label.value as androidx.compose.ui.geometry.Offset) + source
        val currentOffset = g

        label.snapTo(currentOffset)
    }
}
