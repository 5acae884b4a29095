package app.ui4

import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import kotlin.jvm.internal.Ref

/**
 * Follows the pointer of [item] until it is released, consumed elsewhere or moved past touch slop.
 * [filtered] adds up the distance moved; [isOnScreen] is set when the pointer was released within
 * touch slop while [enabled] is true. Always returns true.
 */
suspend fun AwaitPointerEventScope.VisibilityTracker(
    enabled: State<Boolean>,
    filtered: Ref.FloatRef,
    isOnScreen: Ref.BooleanRef,
    item: PointerInputChange,
): Boolean {
    var tracking = true
    while (tracking) {
        // Only changes for the tracked pointer's id count. If that id is missing from an event, it
        // is treated as a release.
        val current = awaitPointerEvent(PointerEventPass.Main)
            .changes.firstOrNull { it.id == item.id }
        when {
            // Still pressed: add up the movement and stop once it passes touch slop.
            current != null && current.pressed -> {
                // A change consumed by another handler ends tracking without recording anything.
                if (!current.isConsumed) {
                    // The movement adds up as path length, not displacement. For example, moves of
                    // 3 and 4 px give 7 even if the pointer returned.
                    filtered.element += current.positionChange().getDistance()
                    if (filtered.element > viewConfiguration.touchSlop) tracking = false
                } else {
                    tracking = false
                }
            }
            else -> {
                // Released: a release within touch slop is consumed and recorded.
                if (enabled.value && filtered.element <= viewConfiguration.touchSlop) {
                    // current is null when the pointer is absent. Then nothing is consumed, but
                    // isOnScreen is still set.
                    current?.consume()
                    isOnScreen.element = true
                }
                tracking = false
            }
        }
    }
    return true
}
