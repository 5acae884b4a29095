package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.ChatEvent
import com.dallevio.mellatix.data.Coalesced
import kotlinx.coroutines.flow.FlowCollector

class ChatEventHandler(private val app: MellatixApp, private val coalesced: Coalesced, private val typingUsers: MutableState<Set<String>>) : FlowCollector<ChatEvent> {
    override suspend fun emit(event: ChatEvent) {
        when (event) {
            is ChatEvent.MessageCreated -> {
                // The message is stored before the refresh is triggered, so the coalesced update
                // already sees it.
                app.chatsStore.addMessage(event.message, app.account.userId)
                coalesced.trigger()
            }
            is ChatEvent.Read, is ChatEvent.Delivered -> coalesced.trigger()
            is ChatEvent.Typing -> {
                // Set semantics make repeated typing events harmless: adding a present id or
                // removing an absent one leaves the set unchanged.
                typingUsers.value = if (event.isTyping) typingUsers.value + event.userId else typingUsers.value - event.userId
            }
            // Call and presence changes need no refresh here
            is ChatEvent.CallChanged, is ChatEvent.PresenceChanged -> Unit
            is ChatEvent.MessageChanged -> {
                app.chatsStore.updateMessage(event.message.conversationId, event.message.id, event.message)
                coalesced.trigger()
            }
            is ChatEvent.ConversationChanged -> coalesced.trigger()
            else -> Unit
        }
    }
}
