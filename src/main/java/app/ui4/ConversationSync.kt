/*
 * ConversationSync collects integers from a flow, and each emitted value runs one sync pass over a
 * single conversation. A pass reads a local message list and fetches newer messages from the
 * messenger API. It merges them into the shared Compose message list, saves them, and then reloads
 * the conversation to update read and delivered times and member presence. State is shared with
 * the UI through the snapshot list, maps and mutable states passed in, and any failure other than
 * cancellation ends up in errorMessage.
 */
package app.ui4

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Coalesced
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.History
import com.dallevio.mellatix.data.Message
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import java.time.Instant

class ConversationSync(
    val paging: LazyListState,
    scope: CoroutineScope,
    val refreshing: MutableState<Boolean>,
    val app: MellatixApp,
    val convoId: String,
    val messages: SnapshotStateList<Bubble>,
    val conversationState: MutableState<Conversation?>,
    val lastReadTimes: SnapshotStateMap<String, Instant>,
    val updatedTimes: SnapshotStateMap<String, Instant>,
    val coalescer: Coalesced,
    val errorMessage: MutableState<String?>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) { syncConversation(value) }

    // Fetches the messages newer than the local tail, merges them into the visible list,
    // then reloads the conversation's read/delivery times and members.
    suspend fun syncConversation(afterForMissed: Int) {
        // Captured before fetching. It is true only when not refreshing and item 0 or 1 is the
        // first visible item (for example index 1), so the list is scrolled to item 0 only if it
        // was already near that end.
        val wasInitial = !refreshing.value && paging.firstVisibleItemIndex <= 1
        try {
            val history = app.history
            // Unsent or failed bubbles are left out so an unconfirmed message cannot become the
            // fetch anchor.
            val local: List<Message> = if (refreshing.value) {
                app.history.messages(convoId)
            } else {
                messages.filter { !it.pending && !it.failed }.map { it.message }
            }
            val anchor = History.lastContent(local)
            val fetched: List<Message> = app.api.messenger.messages(convoId, null, null, anchor, null)
            // Replace bubbles matching by id or client id; append the rest unless refreshing.
            Snapshot.withMutableSnapshot {
                for (m in fetched) {
                    // Matching on the client id lets a server copy replace its own pending bubble,
                    // but only when the fetched message carries one.
                    val idx = messages.indexOfFirst {
                        it.message.id == m.id ||
                            (m.clientMessageId != null && it.message.clientMessageId == m.clientMessageId)
                    }
                    if (idx >= 0) {
                        messages[idx] = messages[idx].copy(message = m, pending = false, failed = false)
                    } else if (!refreshing.value) {
                        messages.add(Bubble(m))
                    }
                }
            }
            if (refreshing.value) {
                ChatOps.saveFetched(app, convoId, fetched, false)
            } else {
                ChatOps.saveBubbles(app, convoId, messages, refreshing)
            }
            if (fetched.isNotEmpty() && wasInitial) paging.scrollToItem(0)
            val fresh = app.api.messenger.conversation(convoId)
            conversationState.value = fresh
            // Entries whose time fails to parse are skipped, which keeps the previous value for
            // that user.
            conversationState.value?.readByKept?.forEach { (uid, at) ->
                MaterialComponents.parseInstant(at)?.let { lastReadTimes[uid] = it }
            }
            conversationState.value?.deliveredByKept?.forEach { (uid, at) ->
                MaterialComponents.parseInstant(at)?.let { updatedTimes[uid] = it }
            }
            conversationState.value?.deliveredByKept?.forEach { (uid, at) ->
                MaterialComponents.parseInstant(at)?.let { updatedTimes[uid] = it }
            }
            conversationState.value?.let { app.presence.updateUsers(it.members) }
            coalescer.requestFlush()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            errorMessage.value = Api.errorMessage(t)
        }
    }
}
