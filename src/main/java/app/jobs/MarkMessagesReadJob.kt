package app.jobs

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Message
import kotlin.coroutines.Continuation

/**
 * Copies the reactions of an updated message onto its cached copy in the
 * conversation history; deleted messages are left as they are.
 */
suspend fun markMessagesReadJob(app: MellatixApp, message: Message) {
    // Nothing is cached for this conversation, so there is nothing to update.
    val cached = app.history.cachedMessagesFor(message.conversationId) ?: return
    val reactions = message.reactions
    // Order and count of cached messages are kept; only the matching, undeleted one gets the new
    // reactions.
    app.history.keepMessages(message.conversationId, cached.map { existing ->
        if (existing.id != message.id || existing.isDeleted) existing
        else Message.copy(existing, reactions, null, null, 0, 0x3EFFF)
    })
}

/** [markMessagesReadJob] as ReactionOutbox's keep function for a confirmed message. */
class MarkMessagesReadJob(private val app: MellatixApp, completion: Continuation<*>?) : suspend (Message) -> Unit {
    override suspend fun invoke(message: Message) = markMessagesReadJob(app, message)
}
