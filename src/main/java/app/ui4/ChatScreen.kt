package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Conversation

/**
 * Takes the chat [id] from the server again into [conversation] (its members' presence with it);
 * a failure's reason goes to [error] and the chat shown stays as it was.
 */
suspend fun loadConversation(app: MellatixApp, id: String, conversation: MutableState<Conversation?>, error: MutableState<String?>) {
    runCatching { app.api.messenger.conversation(id) }
        .onSuccess { conversation.value = it; app.presence.updateUsers(it.members) }
        .onFailure { error.value = Api.errorMessage(it) }
}
