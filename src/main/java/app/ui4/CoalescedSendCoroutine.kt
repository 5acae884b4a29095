/*
 * Suspends while collecting the app's realtime connections into a CoalescedTask built for
 * coalesced.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Coalesced

internal suspend fun coalescedSend(coalesced: Coalesced, app: MellatixApp) {
    app.realtime.connections.collect(CoalescedTask(coalesced, 1))
}
