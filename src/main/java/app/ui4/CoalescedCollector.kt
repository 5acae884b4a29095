/*
 * Requests a flush of the coalesced data on every recovery emission from the realtime layer,
 * suspending for as long as collection lasts.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Coalesced
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop

private suspend fun CoroutineScope.CoalescedCollector(
    app: MellatixApp,
    coalesced: Coalesced,
) {
    // The first emission is skipped.
    app.realtime.recoveries.drop(1).collect {
        coalesced.requestFlush()
    }
}
