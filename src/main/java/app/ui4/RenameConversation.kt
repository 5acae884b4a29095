/*
 * Sends a rename request for the conversation and stores the outcome. On success the returned
 * conversation replaces the state value. On any thrown failure only the error state changes, to a
 * readable message.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.RenameConversationRequest

internal suspend fun renameConversation(
    app: MellatixApp,
    conversationId: String,
    name: String,
    conversation: MutableState<Conversation?>,
    error: MutableState<String?>
) {
    runCatching { app.api.messenger.rename(conversationId, RenameConversationRequest(name)) }
        .onSuccess { conversation.value = it }
        .onFailure { error.value = Api.errorMessage(it) }
}
