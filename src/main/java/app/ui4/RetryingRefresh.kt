/*
 * Moves focus to the requester and then opens the soft keyboard, retrying requestFocus on later
 * frames while it throws.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dallevio.mellatix.data.Message

internal class RetryingRefresh(
    private val keyboardController: SoftwareKeyboardController?,
    private val messageState: MutableState<Message?>,
    private val refresher: FocusRequester
) {
    suspend fun refresh() {
        // With no message set, neither focus nor keyboard is touched.
        if (messageState.value == null) {
            return
        }
        var attempt = 0
        var success = false
        // Request focus on the following frames, at most 10 attempts.
        withFrameNanos { }
        while (!success) {
            success = runCatching { refresher.requestFocus() }.isSuccess
            attempt++
            if (!success && attempt < 10) {
                withFrameNanos { }
            } else {
                break
            }
        }
        if (success) {
            // Skipped when no keyboard controller is available.
            keyboardController?.show()
        }
    }
}
