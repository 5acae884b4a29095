/*
 * Keeps a conversation in step with outside changes by merging realtime events with the app's sync
 * counter. Every emission from either source goes to one ConversationSync collector, which holds
 * the screen's list, map and flag state. run suspends while the merged flow is active, so it needs
 * a coroutine whose lifetime matches the screen's.
 */
package app.ui4

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Coalesced
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.merge

class ConversationLoader(
    private val app: MellatixApp,
    private val repo: LazyListState,
    private val state: MutableState<*>,
    private val chatId: String,
    private val api: SnapshotStateList<*>,
    private val flag: MutableState<*>,
    private val source: SnapshotStateMap<*, *>,
    private val source2: SnapshotStateMap<*, *>,
    private val batch: Coalesced,
    private val state2: MutableState<*>
) {
    suspend fun run(scope: CoroutineScope) {
        // merge collects both sources concurrently, so their emissions arrive interleaved in
        // arrival order rather than grouped by source.
        merge(
            vg.j_2(app.realtime.events()),
            vg.j_2(app.syncCounter)
        ).collect(
            ConversationSync(
                repo, scope, state, app, chatId, api, flag, source, source2, batch, state2
            )
        )
    }
}
