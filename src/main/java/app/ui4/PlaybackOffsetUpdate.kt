package app.ui4

import kotlinx.coroutines.CoroutineScope

/**
 * Snaps the animatable to its current value moved by the given offset.
 */
class PlaybackOffsetUpdate(
    private val label: l1.d_2,
    private val source: Long,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The cast fails with ClassCastException unless label.d() returns a z2.c_2.
        val g = z2.c_2.g((label.d() as z2.c_2).a, source)
        val currentOffset = z2.c_2(g)

        label.e(currentOffset)
    }
}
