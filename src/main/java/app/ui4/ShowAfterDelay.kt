package app.ui4

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Sets [visible] at once while [busy] holds; otherwise clears it after a short delay. */
suspend fun showAfterDelay(visible: androidx.compose.runtime.MutableState<Boolean>, busy: MutableState<Boolean>) {
    if (busy.value) {
        visible.value = true
    } else {
        // Clearing waits 320 ms. If the coroutine is cancelled during the wait, visible keeps its
        // value.
        delay(320)
        visible.value = false
    }
}
