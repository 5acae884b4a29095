/*
 * Deletes messages one by one through the messenger API. Each success updates the chat's last
 * message, flags and then drops the matching bubble, and persists the list.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import kotlinx.coroutines.delay

suspend fun deleteMessages(
    chatIds: List<String>,
    app: MellatixApp,
    conversationId: String,
    forEveryone: Boolean,
    bubbles: SnapshotStateList<Bubble>,
    deleting: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    for (chatId in chatIds) {
        // runCatching keeps one failed delete from stopping the loop, and the last failure's
        // message is the one left in error.
        val result = runCatching {
            app.api.getMessenger().deleteMessage(conversationId, chatId, forEveryone)
        }
        if (result.isSuccess) {
            // The newest bubble that stays behind becomes the chat's last message.
            val remaining = bubbles.lastOrNull {
                it.message.id != chatId && !it.pending && !it.failed
            }
            app.chats.onMessageDeleted(conversationId, chatId, remaining?.message)
            val idx = bubbles.indexOfFirst { it.message.id == chatId }
            if (idx >= 0) {
                // The bubble stays in the list, flagged removing, for 190 ms before removeAll
                // drops it, so anything reading the flag has time to react.
                bubbles[idx] = bubbles[idx].copy(removing = true)
                delay(190)
                bubbles.removeAll { it.message.id == chatId }
                persistBubbles(app, conversationId, bubbles, deleting)
            }
        }
        result.exceptionOrNull()?.let { error.value = Api.errorMessage(it) }
    }
}
