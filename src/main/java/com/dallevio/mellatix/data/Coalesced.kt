/*
 * Collapses bursts of requestFlush calls into runs of work, one at a time, each followed by a
 * pause of gap milliseconds; failures are swallowed.
 */
package com.dallevio.mellatix.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Coalesced(
    scope: CoroutineScope,
    private val gap: Long,
    private val work: suspend () -> Unit,
) {
    /**
     * Conflated, so any requests made during a run or pause merge into one more run.
     */
    private val asks = Channel<Unit>(Channel.CONFLATED)

    init {
        scope.launch {
            for (ask in asks) {
                runCatching { work() }
                delay(gap)
            }
        }
    }

    fun requestFlush() {
        asks.trySend(Unit)
    }
}
