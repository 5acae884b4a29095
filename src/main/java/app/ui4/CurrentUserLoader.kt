/*
 * Fetches the current user from the messenger API and, on success, stores it first in the session
 * and then in userState.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.User
import kotlinx.coroutines.CoroutineScope

class CurrentUserLoader(
    private val app: MellatixApp, private val userState: MutableState<User?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching swallows any failure, and both places keep their old value.
        runCatching { app.api.messenger.me() }
            .onSuccess { u -> app.session.updateUser(u); userState.value = u }
    }
}
