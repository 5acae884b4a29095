/*
 * Asks the server to remove the user from conversation id. On success the conversation is reloaded
 * into conversation, and on any failure the error message goes to migrationError.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.User

suspend fun removeGroupMember(app: MellatixApp, id: String, user: User, conversation: MutableState<Conversation?>, migrationError: MutableState<String?>) {
    runCatching {
        app.api.messenger.removeMember(id, user.id)
    }.onSuccess {
        loadConversation(app, id, conversation, migrationError)
    }.onFailure {
        migrationError.value = Api.errorMessage(it)
    }
}
