/*
 * Fetches one conversation and publishes the set of its member ids into a Compose state. A null
 * conversation id does nothing, and any failure is caught and leaves the state as it was.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope

class LoadMembersCoroutine(
    private val conversationId: String?,
    private val app: MellatixApp,
    private val membersState: MutableState<Set<String?>?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val cid = conversationId ?: return
        runCatching { app.api.messenger.conversation(cid) }
            .onSuccess { conversation ->
                membersState.value = conversation.members.map { it.id }.toSet()
            }
    }
}
