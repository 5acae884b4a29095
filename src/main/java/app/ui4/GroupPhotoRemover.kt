package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Conversation

/** Removes the photo of the group [conversationId]; the group the server returns replaces [conversation]. */
class GroupPhotoRemover(
    private val app: MellatixApp,
    private val conversationId: String,
    private val conversation: MutableState<Conversation?>,
    private val error: MutableState<String?>,
) {
    suspend fun run() {
        runCatching { app.api.messenger.removeGroupPhoto(conversationId) }
            .onSuccess { conversation.value = it }
            .onFailure { error.value = Api.errorMessage(it) }
    }
}
