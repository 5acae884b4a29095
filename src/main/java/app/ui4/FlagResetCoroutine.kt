/*
 * Keeps a flag true until 320 ms after the work state's completion time, then clears it; if that
 * moment has already passed, the flag is cleared at once.
 */
package app.ui4

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.WorkState
import kotlinx.coroutines.delay

suspend fun flagResetCoroutine(flag: MutableState<Boolean>, workState: State<WorkState>) {
        val elapsed = System.nanoTime() / 1_000_000 - workState.value.completedAt
        val remaining = 320L - elapsed
        flag.value = remaining > 0L
        if (flag.value) {
            delay(remaining)
            flag.value = false
        }
    }
