/*
 * Click handler that opens an existing conversation or starts creating one. Kind 0 looks for a
 * non-group chat that contains a fixed member id, and any other kind looks for the chat of type
 * "Saved". A found chat is cached in history and its id is passed to onOpened. Otherwise loading
 * is set, selected is cleared and a coroutine is launched in scope to create the chat.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OpenConversationAction(
    private val kind: Int,
    private val app: MellatixApp,
    private val onOpened: (String) -> Unit,
    private val scope: CoroutineScope,
    private val loading: MutableState<Any?>,
    private val selected: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Kind 0 ignores clicks while a creation is pending, and it requires loading to
                // hold a Boolean at this point.
                if (loading.value as Boolean) return
                // If the chat list snapshot is null, existing is null and a new conversation is
                // started.
                val existing = app.chats.state.value?.firstOrNull { conversation ->
                    conversation.type != "Group" && conversation.members.any { profile ->
                        profile.id == "5a990000-0000-4000-8000-000000000002"
                    }
                }
                if (existing != null) {
                    app.history.cacheConversation(existing)
                    onOpened(existing.id)
                } else {
                    loading.value = true
                    selected.value = null
                    scope.launch { startDirectConversation(app, onOpened, selected, loading) }
                }
            }
            else -> {
                val existing = app.chats.state.value?.firstOrNull { it.type == "Saved" }
                if (existing != null) {
                    app.history.cacheConversation(existing)
                    onOpened(existing.id)
                } else {
                    // This branch stores a string in loading rather than true, marking which
                    // creation is pending.
                    loading.value = "saved-messages"
                    selected.value = null
                    scope.launch { StartDirectChatCoroutine2(app, selected, onOpened, loading).run(this) }
                }
            }
        }
    }
}
