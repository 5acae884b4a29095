package ui

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.StartDirectRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * "Contact support" on the About page: opens your chat with Mellatix Support, the account a person
 * answers, with a fixed id as the assistant has one (StartDirectConversation.kt), started on the
 * server when there is none yet. [opening] holds true while it works; a failure takes the row's
 * text in [intro].
 */
class OpenSupportAction(
    private val opening: MutableState<Boolean>,
    private val app: MellatixApp,
    private val openChat: (String) -> Unit,
    private val scope: CoroutineScope,
    private val intro: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        if (opening.value) return
        opening.value = true
        intro.value = null
        // The chat opens on the main thread, whichever thread the answer arrives on.
        scope.launch(Dispatchers.Main) {
            runCatching {
                val support = "5a990000-0000-4000-8000-000000000001"
                app.chats.state.value?.firstOrNull { it.type == "Direct" && it.members.any { m -> m.id == support } }
                    ?: app.api.messenger.startDirect(StartDirectRequest(support)).also(app.chats::addConversation)
            }.onSuccess { openChat(it.id) }.onFailure { intro.value = Api.errorMessage(it) }
            opening.value = false
        }
    }
}
