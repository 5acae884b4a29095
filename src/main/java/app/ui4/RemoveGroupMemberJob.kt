package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.User

private suspend fun removeGroupMember(app: MellatixApp, id: String, user: User, busyIds: MutableState<Boolean>, migrationError: MutableState<String?>) {
    runCatching {
        app.api.messenger.removeMember(id, user.id)
    }.onSuccess {
        // The conversation is reloaded only after removal succeeds; a failure only sets
        // migrationError.
        loadConversation(app, id, busyIds, migrationError)
    }.onFailure {
        migrationError.value = Api.errorMessage(it)
    }
}
