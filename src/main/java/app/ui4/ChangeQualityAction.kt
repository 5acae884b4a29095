/*
 * Builds the callback run when the send quality changes: it stores the new flag in sending, clears
 * uploading, and for each tray item prepared at the other quality launches a separate coroutine
 * that has batch requeue it with the shared state and mutex.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.data.Outgoing
import com.dallevio.mellatix.data.WorkBatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * The loop walks a copy of trays, so changes that requeue makes to the list do not affect which
 * items the loop visits.
 */
internal fun ChangeQualityAction(
    trays: SnapshotStateList<Outgoing>,
    sending: MutableState<Boolean>,
    uploading: MutableState<Boolean>,
    scope: CoroutineScope,
    batch: WorkBatch,
    quality: MutableState<Int>,
    semaphore: Mutex,
    context: Context,
    qualityState: MutableState<String?>,
) : (Boolean) -> Unit = { grid ->
    sending.value = grid
    uploading.value = false
    trays.toList().forEach { outgoing ->
        // Source of an item that still has to be redone for the new quality, or null.
        val source = when (outgoing) {
            is Outgoing.Picture -> {
                val path = outgoing.prepared.sourceUri
                if (path == null) null
                else if (outgoing.prepared.isHd == grid) null
                else path
            }

            is Outgoing.Carried -> {
                val uri = outgoing.prepared.sourceUri
                // Carried items are redone only if they are videos; e.g. with grid true, a video
                // with isHd false is requeued, while a non-video never is.
                if (uri == null) null
                else if (!outgoing.prepared.isVideo || outgoing.prepared.isHd == grid) null
                else uri
            }

            else -> null
        }
        if (source != null) {
            scope.launch {
                batch.requeue(
                    quality,
                    source,
                    semaphore,
                    outgoing,
                    context,
                    grid,
                    trays,
                    qualityState
                )
            }
        }
    }
}
