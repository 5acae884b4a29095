/*
 * Turns a picked contact into a chat message and passes it to sendMessage together with all of the
 * caller's chat state.
 */
package app.ui4

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun shareText(
    context: Context,
    contactUri: Uri,
    messages: androidx.compose.runtime.snapshots.SnapshotStateList<Any>,
    chatId: String,
    senderId: String,
    input: MutableState<Boolean>,
    app: MellatixApp,
    scope: CoroutineScope,
    sendingState: MutableState<Boolean>,
    pendingCount: MutableIntState,
    replyState: MutableState<Any?>,
    listState: androidx.compose.foundation.lazy.LazyListState,
    loadingState: MutableState<String?>,
    result: MutableIntState
) {
    // readContact runs on the IO dispatcher, and the code after it resumes on the caller's
    // context.
    val pair = withContext(Dispatchers.IO) {
        readContact(context, contactUri)
    }
    // the second line is only added when it has content
    val secondLine = if (pair.second.isBlank()) "" else "\n${pair.second}"
    // Example: a blank second value yields the emoji, a space and the first value on a single
    // line; otherwise the second value follows on a new line.
    sendMessage(messages, chatId, senderId, input, app, scope, sendingState, pendingCount, replyState, listState, loadingState, context, result, "👤 ${pair.first}$secondLine")
}
