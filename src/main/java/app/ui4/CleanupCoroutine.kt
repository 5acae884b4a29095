/*
 * Runs a one-shot sequence that calls repository.f(), waits one frame, requests focus, then shows
 * the software keyboard if a controller was given.
 */
package app.ui4

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

class CleanupCoroutine(
    private val repository: r1.i0_2,
    private val onFinish: SoftwareKeyboardController?,
    private val job: FocusRequester,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.f()
        // Wait one frame before requesting focus.
        withFrameNanos { }
        // Any exception from requestFocus is dropped, so the keyboard step still runs.
        runCatching { job.requestFocus() }
        onFinish?.show()
    }
}
