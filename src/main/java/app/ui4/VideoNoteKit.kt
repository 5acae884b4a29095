/*
 * Records, sends or discards the round video note of the chat input. VideoNoteButton owns the
 * recorder's state and the VideoNote, starts a take when the button is pressed and ends it through
 * finishVideoNote when the press ends, passing whether the finger was released normally.
 * finishVideoNote closes the overlay first and then, for a kept take, builds the attachment, adds
 * a local bubble and queues the posting in the app's outbox. While recording, a popup shows the
 * camera preview in a circle under the 60 s ring and the elapsed time.
 */
package app.ui4

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Videocam
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.ui.editor.ValueSetter
import app.ui3.ArcProgressDrawer
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.NoteCache
import com.dallevio.mellatix.data.Outgoing
import com.dallevio.mellatix.data.Posting
import com.dallevio.mellatix.data.PreparedFile
import com.dallevio.mellatix.data.VideoNote
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stops the round video note. With [send], the finished file (on the recording's finalize event)
 * goes to the chat as `video-note.mp4` with its first frame as the poster, through the outbox like
 * any attachment; a take under [VideoNote.ShortestMs] is dropped with the hint. Without [send]
 * the take is discarded. The recorder overlay closes either way.
 */
internal fun finishVideoNote(
    note: VideoNote,
    elapsedMs: MutableState<Int?>,
    cameraProvider: MutableState<PreviewView?>,
    recording: MutableState<Boolean>,
    isLocked: MutableState<Boolean>,
    scope: CoroutineScope,
    recordingPath: MutableState<String?>,
    messages: SnapshotStateList<Any>,
    conversationId: String,
    peerId: String,
    replyTo: MutableState<String?>,
    app: MellatixApp,
    sendError: MutableState<String?>,
    pendingCount: MutableIntState,
    showRecorder: MutableState<Boolean>,
    listState: LazyListState,
    isSending: MutableState<Boolean>,
    context: Context,
    sentCount: MutableIntState,
    send: Boolean,
) {
    // The overlay state is reset before anything else, so the recorder closes even when the take
    // is discarded or fails.
    elapsedMs.value = null
    recording.value = false
    isLocked.value = false
    showRecorder.value = false
    if (!send) {
        note.discard()
        return
    }
    // The callback receives the finished file (or null) and the take's length in milliseconds.
    note.stop { file, took ->
        // No file: the camera couldn't record (or nothing was taken).
        if (file == null) {
            sendError.value = "The video message couldn't be recorded."
            return@stop
        }
        // A short take's file is deleted here, because nothing else is left holding it.
        if (took < VideoNote.ShortestMs) {
            file.delete()
            sendError.value = "That was too short. Hold the button a bit longer."
            return@stop
        }
        // The path is kept before the coroutine starts, because the posting is built
        // asynchronously.
        recordingPath.value = file.path
        scope.launch {
            val frame: Bitmap? = NoteCache.frame(file)
            // The first frame becomes the poster, compressed to JPEG at quality 80; with no frame,
            // both the poster and the dimensions stay null.
            val poster = frame?.let { ByteArrayOutputStream().also { out -> it.compress(Bitmap.CompressFormat.JPEG, 80, out) }.toByteArray() }
            val prepared = PreparedFile(file, VideoNote.FileName, file.length(), "video/mp4", "video", frame?.width, frame?.height,
                took, poster, null, file.toURI().toString(), false, false)
            // Two separate UUIDs: this one identifies the attachment item, and clientId identifies
            // the message and its posting.
            val items = listOf<Outgoing>(Outgoing.Carried(UUID.randomUUID().toString(), prepared))
            val replyId = replyTo.value
            val clientId = UUID.randomUUID().toString()
            val posting = Posting(conversationId, clientId, "", replyId, items, null, null, null)
            // The bubble is added before the outbox runs, so the note shows at once; clientId
            // fills both of the message's id slots until the server answers.
            messages.add(Bubble(Message(clientId, conversationId, peerId, "", clientId, replyId, null, Instant.now().toString()), true, items, null, null, 0))
            // The reply target is cleared only after it has been copied into replyId, so the
            // posting and the bubble keep it.
            replyTo.value = null
            // Both counters start again from 0 for this send.
            pendingCount.intValue = 0
            sentCount.intValue = 0
            isSending.value = true
            app.outbox.enqueue(context, posting)
            // This is a suspending call, which is why it sits inside the coroutine.
            listState.scrollToItem(0)
        }
    }
}

/**
 * The video-note button of the chat input: held, it records a round note (asking for the camera
 * and the microphone first) in a round preview with the 60 s ring; let go, the note is sent
 * ([finishVideoNote]); dragged away, it is discarded.
 */
@Composable
internal fun VideoNoteButton(
    context: Context,
    scope: CoroutineScope,
    messages: SnapshotStateList<Any>,
    conversationId: String,
    selfId: String?,
    replyTo: MutableState<Any?>,
    isSending: MutableState<Boolean>,
    counter: MutableIntState,
    unread: MutableIntState,
    listState: LazyListState,
    error: MutableState<String?>,
) {
    val app = MellatixApp.instance
    val owner = LocalLifecycleOwner.current
    val note = remember { VideoNote(context) }
    val preview = remember { mutableStateOf<PreviewView?>(null) }
    val elapsed = remember { mutableStateOf<Int?>(null) }
    val recording = remember { mutableStateOf(false) }
    val locked = remember { mutableStateOf(false) }
    val showRecorder = remember { mutableStateOf(false) }
    val path = remember { mutableStateOf<String?>(null) }
    // Holds the replied-to message's id, captured at the press, because the shared replyTo is
    // cleared as recording starts.
    val reply = remember { mutableStateOf<String?>(null) }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        @Suppress("UNCHECKED_CAST")
        ValueSetter(error as MutableState<Any?>, 13)(granted.values.all { it })
    }
    // Releases the recorder when the button leaves composition.
    DisposableEffect(note) { onDispose { note.release() } }
    // Binds every piece of state to finishVideoNote, so callers choose only whether to send;
    // selfId is passed as peerId, with an empty string when it is null.
    fun finish(send: Boolean) = finishVideoNote(note, elapsed, preview, recording, locked, scope, path, messages, conversationId, selfId.orEmpty(),
        reply, app, error, counter, showRecorder, listState, isSending, context, unread, send)
    // The icon turns terracotta while a take is recording.
    AppIcon(Icons.Rounded.Videocam, if (recording.value) PickTerracotta() else AppPalette.mutedText(), 26.dp,
        Modifier.padding(horizontal = 4.dp).pointerInput(Unit) {
            // A press either asks for permissions or starts a take; tryAwaitRelease suspends until
            // the finger lifts (true) or the gesture is cancelled (false), and that result decides
            // between sending and discarding.
            detectTapGestures(onPress = {
                val needed = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                if (needed.any { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }) {
                    // With either permission missing, this press only requests them and records
                    // nothing; the user must press again once they are granted.
                    permission.launch(needed.toTypedArray())
                    return@detectTapGestures
                }
                reply.value = (replyTo.value as? Message)?.id
                replyTo.value = null
                elapsed.value = 0
                recording.value = true
                showRecorder.value = true
                val released = tryAwaitRelease()
                if (recording.value) finish(released)
            })
        }, contentDescription = if (recording.value) "Recording a video message" else "Record a video message")
    // The popup and the playback effect exist only while the recorder is shown.
    if (showRecorder.value) {
        // Keyed on the PreviewView, the effect starts again once the view is set, so playback runs
        // against the real preview.
        LaunchedEffect(preview.value) {
            VideoNotePlayback(note, owner, preview, elapsed, recording, locked, scope, path, messages, conversationId, selfId.orEmpty(),
                reply, app, error, counter, showRecorder, listState, isSending, context, unread)(this)
        }
        androidx.compose.ui.window.Popup(alignment = Alignment.Center) {
            // The preview is 224 dp and the ring 236 dp inside a 240 dp box, so the ring draws
            // just outside the circular preview.
            Box(Modifier.size(240.dp), contentAlignment = Alignment.Center) {
                @Suppress("UNCHECKED_CAST")
                AndroidView({ ValueSetter(preview as MutableState<Any?>, 10)(it) as PreviewView }, Modifier.size(224.dp).clip(CircleShape).background(PickCard()))
                // The 60 s ring: the first commit's ArcProgressDrawer (its drawing kind) over what is recorded.
                Canvas(Modifier.size(236.dp)) { ArcProgressDrawer(elapsed.value ?: 0, 1)(this) }
                // The timer shows 0 while no elapsed time is set.
                AppText(formatDuration(elapsed.value ?: 0), TextStyle(fontSize = 13.sp), AppPalette.text(), Modifier.align(Alignment.BottomCenter))
            }
        }
    }
}
