/*
 * Runs one preparation pass for a queued outgoing item. It brackets the pass with the batch's
 * begin and finish calls and the loadingDepth counter, so overlapping passes keep both balanced.
 * Preparation runs on the IO dispatcher while holding the shared mutex, so callers sharing that
 * mutex prepare one item at a time. Whichever file is no longer referenced afterwards is deleted.
 * Errors go to error, and cancellation is rethrown.
 */
package app.ui4

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Outgoing
import com.dallevio.mellatix.data.WorkBatch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.util.UUID

// Prepares one queued item under the mutex and swaps the result into the list
// in place of the original entry.
internal suspend fun processOutgoingCoroutine(
    batch: WorkBatch,
    loadingDepth: MutableState<Int>,
    uriString: String,
    mutex: Mutex,
    outgoing: Outgoing,
    context: Context,
    saveOriginalQuality: Boolean,
    carried: MutableList<Outgoing>,
    error: MutableState<String?>
) {
    // Raised before anything can fail and lowered in finally, so the count returns to its starting
    // value on every exit.
    loadingDepth.value++
    val eid = UUID.randomUUID().toString()
    // A fresh id for each pass lets finish report this pass's outcome even when several passes
    // share the batch.
    batch.begin(eid)
    var succeeded = false
    try {
        val result = runCatching {
            val uri = Uri.parse(uriString)
            // The unlock sits in finally, so a preparation that throws or is cancelled still
            // releases the mutex for the next item.
            mutex.lock()
            try {
                withContext(Dispatchers.IO) {
                    PreparePictureCoroutine(
                        outgoing,
                        context,
                        uri,
                        saveOriginalQuality
                    ).prepare()
                }
            } finally {
                mutex.unlock()
            }
        }
        // runCatching also traps cancellation, so it is rethrown here to keep the coroutine
        // cancelled rather than reporting it as an error.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        val item = result.getOrNull()

        // Only checked when a reduced-quality copy was requested. A video whose prepared file was
        // not quality-prepared keeps its original quality, and the user is told so.
        if (!saveOriginalQuality && item is Outgoing.Carried) {
            val video = item.prepared.isVideo()

            val sameFile =
                !item.prepared.isQualityPrepared()
            if (video && sameFile) {
                Toast.makeText(
                    context,
                    "Kept original quality for this video.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // -1 when the original entry is no longer in the list
        val position =
            carried.indexOfFirst { it.id == outgoing.id }
        if (item != null) {
            if (position >= 0) {
                carried[position] = item
                // The old file is deleted only when preparation produced a different file. If both
                // share one file, deleting it would remove the file just stored.
                if (outgoing is Outgoing.Carried && item is Outgoing.Carried &&
                    item.prepared.file != outgoing.prepared.file
                ) {
                    withContext(Dispatchers.IO) {
                        deleteOutgoing(outgoing)
                    }
                }
                if (outgoing is Outgoing.Picture && item is Outgoing.Picture &&
                    item.prepared.file != outgoing.prepared.file) {
                    withContext(Dispatchers.IO) {
                        pictureDeleter(outgoing)
                    }
                }
            } else {
                // The item is no longer in the list; discard what was prepared for it.
                if (item is Outgoing.Carried) {
                    withContext(Dispatchers.IO) {
                        carriedDeleter(item)
                    }
                } else if (item is Outgoing.Picture) {
                    withContext(Dispatchers.IO) {
                        pictureFileDeleter(item)
                    }
                }
            }
            // Stays false when preparation failed, so finish sees failure and error gets the
            // message.
            succeeded = true
        }
        result.exceptionOrNull()?.let { error.value = Api.errorMessage(it) }
    } finally {
        // Runs on every exit, including cancellation, so the batch is never left holding this id
        // unfinished.
        batch.finish(eid,succeeded)
        loadingDepth.value--
    }
}
