/*
 * Adds the chat's unsent postings to the list as optimistic entries, then keeps it in step with
 * the outbox. A posting whose clientMessageId is already listed is skipped, so repeated calls add
 * no duplicates. After that it collects outbox events through PostedCollector, which works on the
 * same list and state.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Message

// Shows a pending bubble for every queued posting not yet in the list, then collects outbox updates.
suspend fun postMessages(
    app: MellatixApp,
    chatId: String,
    messages: SnapshotStateList<Bubble>,
    meId: String?,
    watching: SnapshotStateMap<String, Float>,
    sending: MutableState<*>,
    connecting: MutableState<String?>,
    ) {
    for (posting in app.outbox.pendingIn(chatId)) {
        if (messages.any { it.message.clientMessageId == posting.clientMessageId }) continue
        // clientMessageId fills two argument slots, and a null meId becomes an empty sender id.
        val optimistic = Message(
            posting.clientMessageId,
            chatId,
            meId ?: "",
            posting.body,
            posting.clientMessageId,
            posting.replyToMessageId,
            null,
            java.time.Instant.now().toString(),
        )
        messages.add(Bubble(optimistic, true, posting.items, posting.place, null, 0))
    }
    app.outbox.events.collect(PostedCollector(watching, messages, chatId, app, sending, connecting))
}
