package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Message

// Shows a pending bubble for every queued posting not yet in the list, then collects outbox updates.
private suspend fun postMessages(
    app: MellatixApp,
    chatId: String,
    messages: MutableList<Bubble>,
    meId: String?,
    watching: s2.y_2,
    sending: MutableState<Boolean>,
    connecting: MutableState<Boolean>,
    ) {
    for (posting in app.outbox.pending(chatId)) {
        // Matching on clientMessageId keeps a rerun from adding a second bubble for the same
        // posting.
        if (messages.any { it.message.clientMessageId == posting.clientMessageId }) continue
        // The clientMessageId stands in as id, a null meId becomes an empty senderId, and
        // createdAt is the local time as an ISO-8601 string.
        val optimistic = Message(
            id = posting.clientMessageId,
            chatId = chatId,
            senderId = meId ?: "",
            body = posting.body,
            clientMessageId = posting.clientMessageId,
            replyToMessageId = posting.replyToMessageId,
            expiresAt = null,
            createdAt = java.time.Instant.now().toString(),
        )
        messages.add(Bubble(optimistic, pending = true, items = posting.items, place = posting.place))
    }
    // Collecting starts only after the pending bubbles are shown.
    app.outbox.updates().collect(PostedCollector(watching, messages, chatId, app, sending, connecting))
}
