/*
 * Watches a snapshot-state value read from the repository and hands each change to a
 * SelectedTextUpdater that writes into the four states; run suspends until its coroutine is
 * cancelled.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

private class CollectLoop(
    private val repository: r1.i0_2,
    private val stateA: MutableState<*>,
    private val stateB: State<*>,
    private val stateC: MutableState<*>,
    private val stateD: i2.d1_2,
) {
    suspend fun run() {
        snapshotFlow(ListStateReader(repository, 1)).collect(
            SelectedTextUpdater(stateA, stateB, stateC, stateD),
        )
    }
}
