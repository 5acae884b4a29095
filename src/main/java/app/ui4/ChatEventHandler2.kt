/*
 * Applies ChatEvents from a flow to the Compose state of one conversation. Each event reaches
 * handleEvent through emit. Events for other conversations are dropped before any state changes.
 * Message events update the shared bubble list and persist it. Receipt, typing and conversation
 * events write their own state holders. Whether the draft state holds a draft decides both where a
 * new message goes and what gets persisted.
 */
package app.ui4

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Coalesced
import kotlinx.coroutines.CoroutineScope

/**
 * Handles real-time ChatEvents for one conversation: new and edited messages, read and
 * delivered receipts, typing and conversation changes.
 *
 * A MessageCreated whose id, or non-null clientMessageId, matches an already-shown bubble
 * replaces it; otherwise it is appended, or counted as unread when [hasDraft] holds and the
 * message comes from someone else.
 */
class ChatEventHandler2(
    private val conversationId: String,
    private val messages: SnapshotStateList<Bubble>,
    private val selfId: String,
    scope: CoroutineScope,
    private val draftText: androidx.compose.runtime.MutableState<*>,
    private val unreadCount: MutableIntState,
    private val app: MellatixApp,
    private val typingState: androidx.compose.runtime.MutableState<Boolean>,
    private val coalescer: Coalesced,
    private val readReceipts: androidx.compose.runtime.snapshots.SnapshotStateMap<String, java.time.Instant>,
    private val deliveredReceipts: androidx.compose.runtime.snapshots.SnapshotStateMap<String, java.time.Instant>,
    private val conversationState: androidx.compose.runtime.MutableState<com.dallevio.mellatix.data.Conversation?>
) : kotlinx.coroutines.flow.FlowCollector<com.dallevio.mellatix.data.ChatEvent> {

    /**
     * Emit delegates here, so the handler can be passed straight to collect. The flow awaits each
     * call, which means a slow branch such as the conversation fetch holds back later events.
     */
    override suspend fun emit(value: com.dallevio.mellatix.data.ChatEvent) = handleEvent(value)

    suspend fun handleEvent(event: com.dallevio.mellatix.data.ChatEvent) {
        when (event) {
            is com.dallevio.mellatix.data.ChatEvent.MessageCreated -> {
                // Return leaves handleEvent entirely, so a foreign message is neither shown nor
                // persisted.
                if (event.message.conversationId != conversationId) return
                // The null check stops two messages that both lack a clientMessageId from matching
                // each other through null == null.
                val existing = messages.indexOfFirst {
                    it.message.id == event.message.id ||
                        (it.message.clientMessageId != null && it.message.clientMessageId == event.message.clientMessageId)
                }
                // The replacement keeps the bubble's position in the list but builds a fresh
                // Bubble from the message alone.
                if (existing >= 0) {
                    messages[existing] = Bubble(message = event.message)
                } else if (!hasDraft(draftText)) {
                    messages.add(Bubble(message = event.message))
                } else if (event.message.senderUserId != selfId) {
                    unreadCount.intValue += 1
                }
                // persist either the new message alone or the whole bubble list
                if (hasDraft(draftText)) persistMessages(app, conversationId, listOf(event.message), false) else persistBubbles(app, conversationId, messages, draftText)
                // Only messages from others clear the typing flag and call requestFlush on the
                // coalescer.
                if (event.message.senderUserId != selfId) {
                    typingState.value = false
                    coalescer.requestFlush()
                }
            }
            is com.dallevio.mellatix.data.ChatEvent.MessageChanged -> {
                if (event.message.conversationId != conversationId) return
                // Matches by id only, not clientMessageId. An unknown id adds no bubble.
                val idx = messages.indexOfFirst { it.message.id == event.message.id }
                if (idx >= 0) messages[idx] = Bubble(message = event.message)
                // With a draft, the edited message is persisted alone with true, where
                // MessageCreated passes false. Without a draft, the list is persisted only if the
                // message was found.
                if (hasDraft(draftText)) persistMessages(app, conversationId, listOf(event.message), true) else if (idx >= 0) persistBubbles(app, conversationId, messages, draftText)
            }
            is com.dallevio.mellatix.data.ChatEvent.Read -> {
                if (event.conversationId != conversationId) return
                // A missing or unparseable timestamp drops the event. Otherwise the user's entry
                // is overwritten even if the new instant is earlier.
                val at = parseInstant(event.readAt) ?: return
                readReceipts[event.userId] = at
            }
            is com.dallevio.mellatix.data.ChatEvent.Delivered -> {
                if (event.conversationId != conversationId) return
                val at = parseInstant(event.deliveredAt) ?: return
                deliveredReceipts[event.userId] = at
            }
            is com.dallevio.mellatix.data.ChatEvent.Typing -> {
                if (event.conversationId != conversationId) return
                // Typing is a single boolean for the conversation, so the last event wins.
                typingState.value = event.isTyping
            }
            is com.dallevio.mellatix.data.ChatEvent.ConversationChanged -> {
                if (event.conversationId != conversationId) return
                // A failed or null fetch is swallowed, and the conversation state and presence
                // stay unchanged.
                val convo = runCatching { app.api.messenger.conversation(conversationId) }.getOrNull() ?: return
                conversationState.value = convo
                app.presence.updateUsers(convo.members)
            }
            else -> Unit
        }
    }
}
