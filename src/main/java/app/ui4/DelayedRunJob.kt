/*
 * Brings the requester's target into view after a short pause, but only if the flag is set when
 * the job starts.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
class DelayedRunJob(private val flag: MutableState<Boolean>, private val action: androidx.compose.foundation.relocation.BringIntoViewRequester) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!flag.value) return
        // The flag is read once, before this 120 ms pause, and is not checked again afterwards.
        delay(120L)
        // Failures of the request are ignored.
        runCatching { action.bringIntoView(null) }
    }
}
