package app.ui4

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class RetryingTask(
    private val retryOnFailure: Boolean,
    private val listener: SoftwareKeyboardController?,
    private val action: FocusRequester,
) {
    /** Waits for a frame and requests focus through [action], at most ten times, until a request
     * succeeds; then shows the keyboard. */
    suspend fun run() {
        // When false, neither focus nor keyboard is requested.
        if (!retryOnFailure) return
        repeat(10) {
            // Each attempt waits a frame first, so a target not yet ready can become ready.
            withFrameNanos { }
            if (runCatching { action.requestFocus() }.isSuccess) {
                listener?.show()
                // After ten failed attempts, the keyboard stays hidden.
                return
            }
        }
    }
}
