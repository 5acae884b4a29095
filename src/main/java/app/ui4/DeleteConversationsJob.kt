/*
 * Deletes each id on the server in turn. A failure stores its message in error and the loop goes
 * on, and only successful ids have their local messages forgotten. Every given id then loses its
 * pinned and archived marks before the chat list reloads.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api

suspend fun deleteConversations(ids: List<String>, app: MellatixApp, error: MutableState<String?>, chats: State<*>) {
    ids.forEach { id ->
        runCatching { app.api.messenger.deleteConversation(id) }
            .onFailure { error.value = Api.errorMessage(it) }
            .onSuccess { app.history.forgetMessages(id) }
    }
    app.marks.updateMarks("pinned", ids, false)
    app.marks.updateMarks("archived", ids, false)
    reloadChats(app, error, chats)
}
