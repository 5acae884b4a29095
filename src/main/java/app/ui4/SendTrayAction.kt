/*
 * Builds the send callback: when the tray holds items and neither uploadingCount nor pendingCount
 * is above zero, it takes the tray and trimmed text, empties both inputs and passes everything to
 * PermissionActions.sendChatMessage; otherwise a call does nothing.
 */
package app.ui4

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Outgoing
import kotlinx.coroutines.CoroutineScope

fun SendTrayAction(
    trays: SnapshotStateList<Outgoing>,
    uploadingCount: MutableState<Int>,
    pendingCount: MutableState<Int>,
    messageText: MutableState<String>,
    attachments: SnapshotStateList<Any>,
    chatId: String,
    chatName: String,
    sending: MutableState<Boolean>,
    app: MellatixApp,
    scope: CoroutineScope,
    quality: MutableState<Boolean>,
    listState: MutableIntState,
    selected: MutableState<Any?>,
    scrollState: LazyListState,
    scrollTarget: MutableState<String?>,
    context: Context,
    lazyState: MutableIntState,
) : () -> Unit = {
    if (!trays.isEmpty() && uploadingCount.value <= 0 && pendingCount.value <= 0) {
        // Copied before the clear below, since the list handed on would otherwise be empty.
        val trayItems = trays.toList()
        // Trimmed, so "  hi " is sent as "hi".
        val text = messageText.value.trim()
        // Clearing first means a second call finds an empty tray and returns at once.
        trays.clear()
        messageText.value = ""
        PermissionActions.sendChatMessage(
            attachments,
            chatId,
            chatName,
            sending,
            app,
            scope,
            quality,
            listState,
            selected,
            scrollState,
            scrollTarget,
            context,
            lazyState,
            text,
            trayItems
        )
    }
}
