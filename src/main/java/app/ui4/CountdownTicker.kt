/*
 * Lowers a shared seconds state by one after a one-second delay. Each call steps it at most once
 * and does nothing at zero.
 */
package app.ui4

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

class CountdownTicker(private val remainingSeconds: MutableIntState) {
    suspend operator fun invoke() {
        if (remainingSeconds.intValue > 0) {
            delay(1000L)
            remainingSeconds.intValue -= 1
        }
    }
}
