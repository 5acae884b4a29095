/*
 * Two picker callbacks that push a chosen sticker or image into the chat send path, and both carry
 * the same chat, draft, reply, progress and list state. StickerPickHandler calls sendMessage
 * directly, with empty text and the sticker wrapped in a StickerItem. ImagePickHandler drops a
 * null uri and otherwise runs sendPickedImage inside a coroutine launched from scope.
 */
package app.ui4

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Sticker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StickerPickHandler(
    private val selection: androidx.compose.runtime.snapshots.SnapshotStateList<Any>,
    private val chatId: String,
    private val senderId: String,
    private val draft: MutableState<*>,
    private val app: MellatixApp,
    private val scope: CoroutineScope,
    private val replyTo: MutableState<*>,
    private val uploadProgress: androidx.compose.runtime.MutableIntState,
    private val sending: MutableState<*>,
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val error: MutableState<*>,
    private val context: Context,
    private val messageCount: androidx.compose.runtime.MutableIntState,
) : (Sticker) -> Unit {
    /**
     * The sticker is the only input that changes per call; everything else comes from constructor
     * fields fixed when the handler is built.
     */
    override fun invoke(sticker: Sticker) {
        // This call runs on the caller's thread; unlike the image path, no coroutine is started
        // here.
        sendMessage(
            selection, chatId, senderId, draft, app, scope, replyTo, uploadProgress, sending, listState, error,
            context, messageCount, "", attachment = StickerItem(sticker),
        )
    }
}

internal class ImagePickHandler(
    private val scope: CoroutineScope,
    private val context: Context,
    private val selection: androidx.compose.runtime.snapshots.SnapshotStateList<Any>,
    private val chatId: String,
    private val senderId: String,
    private val draft: MutableState<*>,
    private val app: MellatixApp,
    private val replyTo: MutableState<*>,
    private val uploadProgress: androidx.compose.runtime.MutableIntState,
    private val sending: MutableState<*>,
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val error: MutableState<*>,
    private val messageCount: androidx.compose.runtime.MutableIntState,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        // a cancelled pick delivers null
        if (uri != null) {
            // launch returns at once, so invoke finishes before the image is sent.
            scope.launch {
                // scope both starts this coroutine and is passed as an argument, so
                // sendPickedImage gets the same scope.
                sendPickedImage(
                    context, uri, selection, chatId, senderId, draft, app, scope, replyTo, uploadProgress, sending,
                    listState, error, messageCount,
                )
            }
        }
    }
}
