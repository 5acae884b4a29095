package app.ui4

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.data.Files
import com.dallevio.mellatix.data.Outgoing
import com.dallevio.mellatix.data.WorkBatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun CoroutineScope.UploadOutgoing(
    batchKey: WorkBatch,
    source: MutableState<Boolean>,
    activeCount: MutableState<Int>,
    mutex: Mutex,
    label: String,
    context: Context,
    uri: Uri,
    outgoingList: SnapshotStateList<Outgoing>,
    errorMessage: MutableState<String?>,
) {
    // Read once, so toggling the source during preparation cannot change how this item is handled.
    val alsoOriginal = source.value
    // The increment here is matched by the decrement at the end, and runCatching keeps a failure
    // from skipping it.
    activeCount.value += 1
    val id = UUID.randomUUID().toString()
    batchKey.begin(id)
    val outcome = runCatching {
        // Only one item prepares at a time, and the file work runs on IO.
        mutex.withLock {
            withContext(Dispatchers.IO) {
                prepareOutgoingMedia(
                    label,
                    context,
                    uri,
                    alsoOriginal,
                    batchKey,
                    id,
                )
            }
        }
    }
    outcome.getOrNull()?.let { picture ->
        outgoingList.add(picture)
        // The toast appears only when original quality was not requested but the prepared video is
        // both wide and tall.
        if (!alsoOriginal && picture is Outgoing.Carried) {
            if (picture.prepared.isVideo && picture.prepared.isHd) {
                Toast.makeText(
                    context,
                    "Kept original quality for this video.",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }
    outcome.exceptionOrNull()?.let { failure ->
        if (failure is CancellationException) {
            batchKey.finish(id, false)
            activeCount.value -= 1
            throw failure
        }
        errorMessage.value = if (failure is Files.TooBig) {
            "That's larger than 50 MB."
        } else {
            "That couldn't be opened."
        }
    }
    // finish reuses the id passed to begin and records whether preparation succeeded.
    batchKey.finish(id, outcome.isSuccess)
    activeCount.value -= 1
}

/**
 * Prepares [item] again from its [source] at [highQuality] (the tray's quality was changed after it
 * was picked): [processOutgoingCoroutine] under the tray's [mutex], counted in [preparing], the new
 * item in the old one's place in [tray], a failure in [error].
 */
internal suspend fun WorkBatch.requeue(
    preparing: MutableState<Int>,
    source: String,
    mutex: Mutex,
    item: Outgoing,
    context: Context,
    highQuality: Boolean,
    tray: SnapshotStateList<Outgoing>,
    error: MutableState<String?>,
) = processOutgoingCoroutine(this, preparing, source, mutex, item, context, highQuality, tray, error)

/** Deletes the file a re-prepared item replaced ([processOutgoingCoroutine]). */
internal fun deleteOutgoing(item: Outgoing.Carried) = item.prepared.file?.delete()

/** Deletes the photo file a re-prepared photo replaced. */
internal fun pictureDeleter(item: Outgoing.Picture) = item.prepared.file?.delete()

/** Deletes what was prepared for an item no longer in the tray. */
internal fun carriedDeleter(item: Outgoing.Carried) = item.prepared.file?.delete()

/** Deletes the photo prepared for an item no longer in the tray. */
internal fun pictureFileDeleter(item: Outgoing.Picture) = item.prepared.file?.delete()
