/*
 * Scrolls a list to its latest entry through scrollToLatest, but only after one frame has passed
 * and only when the item count is nonzero.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.geometry.Offset

suspend fun refreshCoroutine(
    itemCount: MutableIntState,
    listState: LazyListState,
    offsetAnimatable: Animatable<Offset, AnimationVector2D>
) {
    if (itemCount.intValue == 0) return
    // wait for the next frame before scrolling
    withFrameNanos { }
    scrollToLatest(listState, offsetAnimatable)
}
