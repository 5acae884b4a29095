package app.ui4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits briefly, calls [closeable], and calls [onDone] only if that did not throw. */
internal class ShutdownDelayTask(
    val onDone: q3.p2_2?,
    val closeable: y2.k_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(120)
        // Any exception from closing is caught here; the coroutine does not fail, and onDone is
        // skipped.
        val stopped = runCatching { closeable.a() }
        if (stopped.isSuccess) onDone?.b()
    }
}
