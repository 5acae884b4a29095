package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.User

/** Fetches the signed-in user; on success it is stored in the session and in [userState],
 * on failure both stay as they were. */
private class UserLoader(
    private val app: MellatixApp,
    private val userState: MutableState<User?>,
) {
    suspend fun load() {
        runCatching { app.api.messenger.me() }
            .onSuccess {
                // The session gets the copyForSetup form, while userState gets the user as
                // returned.
                app.session.updateUser(User.withNeedsSetup(it))
                userState.value = it
            }
    }
}
