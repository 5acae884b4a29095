/*
 * Saves profile edits through the messenger API and reports the outcome through shared states. The
 * name is trimmed and compared with the user's fullName, and the bio is compared with the user's
 * nickname. On success the returned user goes to both the session and userState, with a non-error
 * message. On failure an error message is shown instead.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.UpdateProfileRequest
import com.dallevio.mellatix.data.User
import kotlinx.coroutines.CoroutineScope

// Only fields that differ from the current user are sent.
suspend fun CoroutineScope.SaveProfileAction(app: MellatixApp, nameState: MutableState<String>, userState: MutableState<User?>, bioState: MutableState<String?>, messageState: MutableState<Pair<String, Boolean>?>, saving: MutableState<Boolean>) {
        runCatching {
            val service = app.api.messenger
            val trimmed = nameState.value.trim().toString()
            // With no current user, fullName reads as null, so any name, even an empty one, counts
            // as a change and is sent.
            val nameChange = trimmed.takeIf { it != userState.value?.fullName }
            val bioChange = bioState.value.takeIf { it != userState.value?.nickname }
            service.updateProfile(UpdateProfileRequest(nameChange, bioChange, false))
        }.onSuccess { user -> app.session.updateUser(user); userState.value = user; messageState.value = "Saved." to false }
            .onFailure { messageState.value = Api.errorMessage(it) to true }
        // runCatching absorbs the API failure, so this line is reached after both outcomes and an
        // error does not leave the saving flag set.
        saving.value = false
}
