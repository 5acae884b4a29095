/*
 * Starts or fetches a direct conversation with the friend's user, refreshes the local history
 * cache, then routes the conversation id to onOpenChat or onBack. Failures set an error message,
 * and the loading state is cleared afterwards in either case.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Friend
import com.dallevio.mellatix.data.StartDirectRequest

internal suspend fun startDirectConversation(
    app: MellatixApp,
    friend: Friend,
    openImmediately: Boolean,
    onOpenChat: (String) -> Unit,
    onBack: (String) -> Unit,
    onError: MutableState<String?>,
    loading: MutableState<Any?>
) {
    runCatching { app.api.messenger.startDirect(StartDirectRequest(friend.user.id)) }
        .onSuccess { conversation ->
            if (conversation.clearedAt != null) {
                app.history.forgetMessages(conversation.id)
            }
            app.history.cacheConversation(conversation)
            if (openImmediately) {
                onOpenChat(conversation.id)
            } else {
                onBack(conversation.id)
            }
        }
        .onFailure { onError.value = Api.errorMessage(it) }
    loading.value = null
}
