/*
 * Sends the new text for one message to the messenger API, then either swaps the returned message
 * into the displayed list or writes an error text into errorState.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.EditMessageRequest
import com.dallevio.mellatix.data.Message
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

class EditMessageAction(
    private val app: MellatixApp,
    private val conversationId: String,
    private val message: Message,
    private val newText: String,
    private val messageList: MutableList<Bubble>,
    private val errorState: MutableState<String?>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // runCatching also catches cancellation, so the success and failure cases are handled
        // separately below.
        val result = scope.runCatching {
            app.api.messenger.editMessage(conversationId, message.id, EditMessageRequest(newText))
        }
        result.getOrNull()?.let { edited ->
            val index = messageList.indexOfFirst { it.message.id == edited.id }
            // The match is by the returned message's id and only the first match is replaced; if
            // no bubble matches, the list is unchanged.
            if (index >= 0) messageList[index] = Bubble(edited)
        }
        result.exceptionOrNull()?.let { error ->
            if (error is CancellationException) throw error
            errorState.value = Api.errorMessage(error)
        }
    }
}
