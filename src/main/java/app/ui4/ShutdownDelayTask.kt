package app.ui4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits briefly, calls [closeable], and calls [onDone] only if that did not throw. */
internal class ShutdownDelayTask(
    val onDone: androidx.compose.ui.platform.SoftwareKeyboardController?,
    val closeable: androidx.compose.ui.focus.FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(120)
        // Any exception from closing is caught here; the coroutine does not fail, and onDone is
        // skipped.
        val stopped = runCatching { closeable.requestFocus() }
        if (stopped.isSuccess) onDone?.show()
    }
}
