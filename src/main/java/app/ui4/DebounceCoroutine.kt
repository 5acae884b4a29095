/*
 * Marks the waiting flag at once when a clear or a new sync is pending, and otherwise clears it
 * after a pause.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun debounce(
    clear: Boolean,
    newSync: MutableState<Boolean>,
    waiting: MutableState<Boolean>,
    ) {
    if (clear || newSync.value) {
        waiting.value = true
    } else {
        // Reset only after a short delay
        delay(1100L)
        // If the coroutine is cancelled during the delay, this line never runs and the flag stays
        // true.
        waiting.value = false
    }
}
