/*
 * Keeps a Compose Boolean state in step with InputMethodManager.isActive. The value is read on the
 * IO dispatcher, with defaultVisible as the fallback.
 */
package app.ui4

import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

// Reads the input method state, then re-reads it every 500 ms while keepPolling is set.
internal suspend fun KeyboardVisibilityPoller(defaultVisible: Boolean, keepPolling: Boolean, inputMethodManager: InputMethodManager, state: MutableState<Boolean>, scope: CoroutineScope) {
    while (true) {
        state.value = withContext(Dispatchers.IO) { inputMethodManager.isActive } ?: defaultVisible
        // With keepPolling false, the state is written once and the function returns.
        if (!keepPolling) return
        delay(500)
        // Scope is checked only after each delay, so once it stops, the state is not written
        // again.
        if (!scope.isActive) return
    }
}
