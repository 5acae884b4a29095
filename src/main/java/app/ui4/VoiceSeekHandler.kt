/*
 * Handles a pointer offset on a voice attachment's progress area by turning it into a position in
 * milliseconds. It then seeks the active player, or starts playing the attachment from that point.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.VoicePlayer
import kotlinx.coroutines.CoroutineScope
import playback.PlaybackHub

class VoiceSeekHandler(
    private val player: PointerInputScope,
    private val durationMs: Int?,
    private val attachment: Attachment?,
    private val scope: CoroutineScope,
    private val positionState: MutableState<Any?>,
    private val context: Context,
    private val playingState: MutableState<Any?>,
    private val seekState: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
    private val progressState: MutableIntState,
) : (Offset) -> Unit {
    override fun invoke(it: Offset) {
        // The x position is divided by the input area's width, clamped to 0..1 and multiplied by
        // the duration; for example, x 150 in a width of 300 with 8000 ms gives 4000. A null
        // duration gives 0.
        val seekMs = ((it.x / player.size.width).coerceIn(0f, 1f) * (durationMs ?: 0)).toInt()
        attachment?.let { updatePlayButtonConfig ->
            if (VoicePlayer.currentMediaId() == updatePlayButtonConfig.id) {
                PlaybackHub.seekTo(seekMs)
            } else {
                playVoiceAttachment(
                    attachment,
                    scope,
                    positionState,
                    context,
                    playingState,
                    seekState,
                    loadingState,
                    seekMs,
                )
            }
            // Progress is set at once in both branches. Without an attachment, nothing changes.
            progressState.intValue = seekMs
        }
    }
}
