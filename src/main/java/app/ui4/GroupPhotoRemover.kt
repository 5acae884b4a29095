package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.WorkProgress

/**
 * Removes the photo of the group [conversationId]; the group the server returns replaces
 * [conversation]. [progress] ends done or reset, and [busy] is cleared after both.
 */
class GroupPhotoRemover(
    private val app: MellatixApp,
    private val conversationId: String,
    private val progress: WorkProgress,
    private val conversation: MutableState<Conversation?>,
    private val error: MutableState<String?>,
    private val busy: MutableState<Boolean>,
) {
    suspend fun run() {
        runCatching { app.api.messenger.removeGroupPhoto(conversationId) }
            .onSuccess { conversation.value = it; progress.finish() }
            .onFailure { progress.reset(); error.value = Api.errorMessage(it) }
        busy.value = false
    }
}
