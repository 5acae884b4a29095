package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.UpdateProfileRequest
import com.dallevio.mellatix.data.User
import kotlinx.coroutines.CoroutineScope

/**
 * Profile setup's save: the trimmed name and the nickname both go, with [done] (true ends the
 * setup: the returned user clears Session.setupPending). A refusal shows as an error message.
 */
suspend fun CoroutineScope.SaveProfileCoroutine(done: Boolean, nameState: MutableState<String>, userState: MutableState<User?>, nicknameState: MutableState<String?>, app: MellatixApp, messageState: MutableState<Pair<String, Boolean>?>, saving: MutableState<Boolean>) {
    runCatching { app.api.messenger.updateProfile(UpdateProfileRequest(nameState.value.trim(), nicknameState.value, done)) }
        .onSuccess { user -> app.session.updateUser(user); userState.value = user }
        .onFailure { messageState.value = Api.errorMessage(it) to true }
    saving.value = false
}
