/*
 * Builds chat screen callbacks and list content. mediaPermissionResult returns a permission
 * handler that takes the Uri waiting in onReply and hands it to sendPicked, with the media kind
 * chosen by statusText. chatListContent returns a LazyListScope builder that places fixed slots
 * before and after the message rows.
 */
package app.ui4

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.WorkBatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * Result of the media permission request: once granted, sends the picked [Uri]
 * as an image when [statusText] is 0 and as a video otherwise.
 */
internal fun mediaPermissionResult(
    onReply: MutableState<Uri?>,
    scope: CoroutineScope,
    app: WorkBatch,
    pendingUri: MutableState<Uri?>,
    onSend: MutableState<Boolean>,
    sendProgress: Mutex,
    context: Context,
    api: SnapshotStateList<Message>,
    isLoading: MutableState<String?>,
    statusText: Int,
): (Boolean) -> Unit = { granted ->
    when (statusText) {
        0 -> {
            val uri = onReply.value
            // The stored Uri is cleared before the grant is checked, so a denied request also
            // drops the pick, and a repeated call finds nothing to send.
            onReply.value = null
            if (granted && uri != null) {
                sendPicked(scope, app, pendingUri, onSend, sendProgress, context, api, isLoading, uri, "image")
            }
        }
        else -> {
            val uri = onReply.value
            onReply.value = null
            if (granted && uri != null) {
                sendPicked(scope, app, pendingUri, onSend, sendProgress, context, api, isLoading, uri, "video")
            }
        }
    }
}

/**
 * Message rows use DepartureKey for keys and content types, which lets the lazy list keep each
 * row's state when entries move.
 */
internal fun chatListContent(
    list: List<Any?>,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    onReply: MutableState<Uri?>,
    pendingUri: MutableState<Uri?>,
    onSend: MutableState<Boolean>,
    isLoading: MutableState<Uri?>,
    app: MellatixApp,
    api: SnapshotStateList<Message>,
    errorText: MutableState<String?>,
): LazyListScope.() -> Unit = {
    item { AttachmentPicker(launcher, onReply, pendingUri, onSend) }
    item { VideoSlot(onReply) }
    item { GifSheet() }
    item { OfferingSlot(isLoading) }
    item { SectionDivider() }
    item { AttachmentBar(app) }
    items(list, key = DepartureKey.itemKey, contentType = DepartureKey.itemContentType) { entry ->
        ListEntryRow(entry, api, onSend)
    }
    item { MessageActions() }
    val error = errorText.value
    if (error != null) {
        // errorText is read while the builder runs, so this slot exists only while it holds a
        // message.
        item { ErrorSlot(error) }
    }
    item { PhotoSlot() }
}
