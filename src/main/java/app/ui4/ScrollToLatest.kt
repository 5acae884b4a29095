package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * A message that arrived at the newest row comes into view while the list shows the newest message
 * or the one before it (the list keeps its first row by key, so the new row waits just below the
 * bottom); the new row's [offset] eases back to nothing meanwhile, so it slides in. Scrolled further
 * up, the list stays where it is and the row shows in place when it is reached.
 */
suspend fun scrollToLatest(listState: LazyListState, offset: Animatable<Offset, AnimationVector2D>) {
    if (listState.firstVisibleItemIndex > 1) return offset.snapTo(Offset.Zero)
    coroutineScope {
        launch { AnimateScrollAction(offset, Offset.Zero)() }
        listState.animateScrollToItem(0)
    }
}
