/*
 * Takes a media picker result as an untyped value and passes each picked Uri, with a type string,
 * to PermissionActions.enqueueUri. Along with it go the shared counters, channel, selection list
 * and error state. The mode field decides how the result is read: modes 0 and 1 expect a single
 * nullable Uri, while any other mode expects a list of Uris. A null single pick queues nothing.
 */
package app.ui4

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.data.WorkBatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

class MediaPickCallback(
    private val context: Context,
    private val scope: CoroutineScope,
    private val workBatch: WorkBatch,
    private val countState: MutableState<Int>,
    private val pendingState: MutableState<Int>,
    private val channel: Channel<Uri>,
    private val selected: SnapshotStateList<Uri>,
    private val errorState: MutableState<String?>,
    // 0: audio pick, 1: file pick, otherwise: video multi-pick
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (mode) {
            0 -> onPicked(result as Uri?)
            1 -> onPicked(result as Uri?)
            else -> {
                val uris = result as List<Uri>
                // The list case queues at most 100 minus the selected and already counted items,
                // never below zero. For example, with 95 selected and 3 counted, only the first 2
                // picked Uris are queued.
                val limit = (100 - selected.size - countState.value).coerceAtLeast(0)
                uris.take(limit).forEach { uri ->
                    val mime = PermissionActions.resolveType(context, uri, "video")
                    PermissionActions.enqueueUri(
                        scope, workBatch, countState, pendingState,
                        channel, context, selected, errorState, uri, mime
                    )
                }
            }
        }
    }

    /**
     * Mode 0 passes "audio" to resolveType. Every other mode that reaches here sends the literal
     * "file" as its type.
     */
    private fun onPicked(uri: Uri?) {
        when (mode) {
            0 -> if (uri != null) {
                val mime = PermissionActions.resolveType(context, uri, "audio")
                PermissionActions.enqueueUri(
                    scope, workBatch, countState, pendingState,
                    channel, context, selected, errorState, uri, mime
                )
            }

            else -> if (uri != null) {
                PermissionActions.enqueueUri(
                    scope, workBatch, countState, pendingState,
                    channel, context, selected, errorState, uri, "file"
                )
            }
        }
    }
}
