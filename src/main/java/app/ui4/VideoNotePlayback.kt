/*
 * Starts recording a video note and keeps publishing its elapsed time into shared state. When the
 * recording reaches the time cap, it hands the note and all the chat state to finishVideoNote.
 * Recording starts only when a preview view is set, elapsedMs already holds a value and the note
 * is not yet recording.
 */
package app.ui4

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.VideoNote
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

internal class VideoNotePlayback(
    private val note: VideoNote,
    private val lifecycleOwner: LifecycleOwner,
    private val cameraProvider: MutableState<androidx.camera.view.PreviewView?>,
    private val elapsedMs: MutableState<Int?>,
    private val recording: MutableState<Boolean>,
    private val isLocked: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val recordingPath: MutableState<String?>,
    private val messages: androidx.compose.runtime.snapshots.SnapshotStateList<Any>,
    private val conversationId: String,
    private val peerId: String,
    private val replyTo: MutableState<String?>,
    private val app: MellatixApp,
    private val sendError: MutableState<String?>,
    private val pendingCount: androidx.compose.runtime.MutableIntState,
    private val showRecorder: MutableState<Boolean>,
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val isSending: MutableState<Boolean>,
    private val context: Context,
    private val sentCount: androidx.compose.runtime.MutableIntState,
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Returns early if the preview view is missing, if elapsedMs is still null, or if a
        // recording is already running, so a repeated call never starts a second recording.
        val provider = cameraProvider.value ?: return
        elapsedMs.value ?: return
        if (note.isRecording) {
            return
        }

        note.open(lifecycleOwner, provider, true)
        note.startRecording()

        // Publishes the elapsed time until the recording stops or reaches one minute.
        while (note.isRecording) {
            val elapsed = note.elapsedMs()
            elapsedMs.value = elapsed
            // The cap is checked against a fresh reading rather than the value just published; at
            // 100 ms per pass, about 600 passes run before 60000 ms is reached.
            if (note.elapsedMs() < 60000) {
                delay(100)
                continue
            }
            finishVideoNote(
                note,
                elapsedMs,
                cameraProvider,
                recording,
                isLocked,
                scope,
                recordingPath,
                messages,
                conversationId,
                peerId,
                replyTo,
                app,
                sendError,
                pendingCount,
                showRecorder,
                listState,
                isSending,
                context,
                sentCount,
                true,
            )
            // The loop exits after finishing at the cap; if recording stops some other way, the
            // loop ends without calling finishVideoNote here.
            break
        }
    }
}
