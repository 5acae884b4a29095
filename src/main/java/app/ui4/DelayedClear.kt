/*
 * Clears a sent marker and its error four seconds after a value was set.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun delayedClear(sentState: MutableState<Int?>, errorState: MutableState<String?>) {
    // A null marker means nothing was sent, so there is nothing to clear.
    if (sentState.value == null) return
    // If the coroutine is cancelled during this wait, neither state is cleared.
    delay(4000L)
    sentState.value = null
    errorState.value = null
}
