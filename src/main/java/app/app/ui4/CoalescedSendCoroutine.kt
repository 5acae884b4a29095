package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Coalesced
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun coalescedSend(coalesced: Coalesced, app: MellatixApp) {
    // Consecutive equal events are skipped. This suspends while events keep flowing.
    app.events.distinctUntilChanged().collect(CoalescedTask(coalesced, 1))
}
