/*
 * Applies each incoming chat event to app state. Created and changed messages are written into the
 * chat store, and typing events edit a shared set of conversation ids. Message, read, delivery and
 * conversation events end by asking the coalescer for a flush. Call, presence and other events are
 * ignored.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.ChatEvent
import com.dallevio.mellatix.data.Coalesced
import kotlinx.coroutines.flow.FlowCollector

class ChatEventHandler(private val app: MellatixApp, private val coalesced: Coalesced, private val typingIds: MutableState<Set<String>>) : FlowCollector<ChatEvent> {
    override suspend fun emit(event: ChatEvent) {
        when (event) {
            is ChatEvent.MessageCreated -> {
                app.chats.receiveMessage(event.message, app.session.userId)
                // Only messages sent by another user are reported as arrived.
                if (event.message.senderUserId != app.session.userId) app.delivery.arrived(event.message.conversationId)
                // The flush is requested after the store update, so the refresh sees the new
                // message.
                coalesced.requestFlush()
            }
            is ChatEvent.Read, is ChatEvent.Delivered -> coalesced.requestFlush()
            is ChatEvent.Typing -> {
                // The list shows "typing…" by chat, so the set holds the chat's id. Set semantics
                // make repeated typing events harmless.
                typingIds.value = if (event.isTyping) typingIds.value + event.conversationId else typingIds.value - event.conversationId
            }
            // Call and presence changes need no refresh here
            is ChatEvent.CallChanged, is ChatEvent.PresenceChanged -> Unit
            is ChatEvent.MessageChanged -> {
                // Replaces the stored message, found by its conversation id and message id.
                app.chats.updateMessage(event.message.conversationId, event.message.id, event.message)
                coalesced.requestFlush()
            }
            is ChatEvent.ConversationChanged -> coalesced.requestFlush()
            else -> Unit
        }
    }
}
