/*
 * Handles the recorder overlay's finish action. It resets the level meter and hides the overlay,
 * then branches on discardRecording. When that flag is true, every field is handed to
 * sendVoiceNote. Otherwise the voice recorder is either discarded or stopped, and its clip is
 * queued through sendPosting.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.Outgoing
import com.dallevio.mellatix.data.VideoNote
import com.dallevio.mellatix.data.VoiceRecorder
import kotlinx.coroutines.CoroutineScope

// Closes the recorder overlay, then finishes the video note or sends or discards the voice clip.
private class VoiceNoteAction(
    private val showRecorder: MutableState<Boolean>,
    private val recordedLevel: MutableState<Float>,
    private val discardRecording: MutableState<Boolean>,
    private val note: VideoNote,
    private val pendingClip: MutableState<Outgoing.VideoClip?>,
    private val replyTarget: MutableState<Message?>,
    private val error: MutableState<String?>,
    private val sending: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val sessionState: MutableState<String?>,
    private val messages: MutableList<Bubble>,
    private val chatId: String,
    private val meId: String,
    private val voiceMode: MutableState<Int>,
    private val api: MellatixApp,
    private val connecting: MutableState<Boolean>,
    private val listState: i2.d1_2,
    private val listLoaded: MutableState<Boolean>,
    private val repository: r1.i0_2,
    private val loadFailed: MutableState<Boolean>,
    private val store: Context,
    private val consent: i2.d1_2,
    private val recorder: VoiceRecorder,
    private val autoSpeaking: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Read before showRecorder is set false below; reading it afterwards would always give
        // true. The value is true only when the overlay was already hidden at click time.
        val recording = !showRecorder.value
        recordedLevel.value = 0f
        showRecorder.value = false
        if (discardRecording.value) {
            // This branch receives the computed recording flag as its last argument.
            sendVoiceNote(
                note, pendingClip, replyTarget, error, sending, scope, sessionState,
                messages, chatId, meId, voiceMode, api, connecting, listState,
                listLoaded, repository, loadFailed, store, consent, recording,
            )
        } else {
            // autoSpeaking is cleared only on the voice path.
            autoSpeaking.value = null
            if (!recording) {
                // The overlay was still showing, so the clip is thrown away and nothing is sent.
                recorder.discard()
            } else {
                val clip = recorder.stop()
                if (clip == null) {
                    // A null clip from stop only sets this message in sessionState, and nothing is
                    // queued.
                    sessionState.value = "That was too short. Tap the microphone and speak for a bit longer."
                } else {
                    // Each clip gets a fresh random key. The posting goes out with an empty text
                    // body and one Spoken item.
                    val key = java.util.UUID.randomUUID().toString()
                    sendPosting(messages, chatId, meId, voiceMode, api, scope, connecting, listState, listLoaded, repository, loadFailed, store, consent, "", listOf(Outgoing.Spoken(key, clip)))
                }
            }
        }
    }
}
