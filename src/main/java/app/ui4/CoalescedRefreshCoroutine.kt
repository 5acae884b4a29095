/*
 * Feeds each push-client event to a CoalescedUpdateCollector holding the coalesced data and notice
 * state, suspending while collection runs.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Coalesced

private suspend fun refreshCoalesced(
    app: MellatixApp,
    coalesced: Coalesced,
    notice: MutableState<com.dallevio.mellatix.data.ConversationNotice?>,
) {
    app.pushClient.events.collect(CoalescedUpdateCollector(app, coalesced, notice))
}
