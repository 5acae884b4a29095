/*
 * Opens a direct chat whose only given member is the signed-in user's own id. It adds the returned
 * conversation to the app's chat list and then passes its id to onOpened. loadingState is reset to
 * null on every exit, whether the user is missing, the request fails or it succeeds.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.StartDirectRequest

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class StartDirectChatCoroutine2(
    private val app: MellatixApp,
    private val errorState: MutableState<String?>,
    private val onOpened: (String) -> Unit,
    private val loadingState: MutableState<Any?>,
) {
    suspend fun run(scope: CoroutineScope) {
        val me = app.session.userId
        // Without a user id no request is made. A fixed sign-in message is shown instead.
        if (me == null) {
            errorState.value = "Sign in again to use saved messages."
            loadingState.value = null
            return
        }
        val chat: Conversation
        try {
            val messenger = app.api.getMessenger()
            chat = messenger.startDirect(StartDirectRequest(me))
        } catch (e: Throwable) {
            errorState.value = Api.errorMessage(e)
            loadingState.value = null
            return
        }
        // The conversation is added before onOpened runs, so any screen opened by that id can
        // already find it in app.chats.
        app.chats.addConversation(chat)
        onOpened(chat.id)
        loadingState.value = null
    }
}
