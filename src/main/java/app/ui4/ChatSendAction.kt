/*
 * Sends one chat message from the shared input state, and only when the text is not blank after
 * trimming. Before handing off, it clears the field, cancels any running typing job and sends a
 * typing-stopped signal for this chat. PermissionActions.sendChatMessage then gets the trimmed
 * text together with all the list, counter and sending states passed in here.
 */
package app.ui4

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ChatSendAction(
    val context: Context,
    val listState: LazyListState,
    val counter: MutableIntState,
    val unread: MutableIntState,
    val input: MutableState<String>,
    val typingJob: MutableState<Job?>,
    val isSending: MutableState<Boolean>,
    val typing: MutableState<Boolean>,
    val messages: MutableState<Any?>,
    val pendingInput: MutableState<String?>,
    val messageList: SnapshotStateList<Any>,
    val app: MellatixApp,
    val chatId: String,
    val conversationId: String?,
    val scope: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() {
        val trimmed = input.value.trim()
        // Blank input maps to null, so for "   " nothing below runs: no state change, no typing
        // signal and no send.
        val text = if (trimmed.isEmpty()) null else trimmed
        if (text != null) {
            input.value = ""
            // The job is cancelled before the typing-stopped signal goes out.
            val existingValue = typingJob.value
            existingValue?.cancel(null)
            app.realtime.sendTyping(chatId, false)
            // The trimmed text is passed on, so "  hi " goes out as "hi".
            PermissionActions.sendChatMessage(
                messageList,
                chatId,
                conversationId,
                isSending,
                app,
                scope,
                typing,
                counter,
                messages,
                listState,
                pendingInput,
                context,
                unread,
                text,
            )
        }
    }
}
