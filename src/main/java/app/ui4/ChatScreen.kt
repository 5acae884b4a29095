package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Conversation

/** Reloads conversation [id] from the server into [conversation]; a failure is shown through [error]. */
suspend fun loadConversation(app: MellatixApp, id: String, conversation: MutableState<Conversation?>, error: MutableState<String?>) {
    runCatching { app.api.messenger.conversation(id) }
        .onSuccess { conversation.value = it }
        .onFailure { error.value = Api.errorMessage(it) }
}
