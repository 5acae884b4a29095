/*
 * Asks the messenger API to remove one user from a conversation. On success it calls onRemoved,
 * and on failure it stores a readable error message in errorState.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import kotlinx.coroutines.CoroutineScope

class RemoveMemberCoroutine(
    private val app: MellatixApp,
    private val conversationId: String,
    private val userId: String?,
    private val onRemoved: Function0<Unit>,
    private val errorState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // A null user id is sent as an empty string instead of stopping the call.
            app.api.messenger.removeMember(conversationId, userId ?: "")
        }.onSuccess {
            // onRemoved runs only after the request returns without throwing.
            onRemoved.invoke()
        }.onFailure { e ->
            errorState.value = Api.errorMessage(e)
        }
    }
}
