/*
 * Handles a tap on a voice message. It ignores the tap when there is no attachment or the message
 * is pending, pauses if playing, resumes if this item is already loaded, and otherwise starts
 * playback at the saved position.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.VoicePlayer
import kotlinx.coroutines.CoroutineScope
import playback.PlaybackHub

internal class PlayVoiceAction(
    private val attachment: Attachment?,
    private val isPending: Boolean,
    private val isPlaying: Boolean,
    private val durationMillis: Int?,
    private val progress: MutableFloatState,
    private val scope: CoroutineScope,
    private val errorState: MutableState<String?>,
    private val context: Context,
    private val playingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (attachment == null || isPending) return
        if (isPlaying) { VoicePlayer.pause(); return }
        // Checked after isPlaying, so a tap on the playing item pauses instead of resuming.
        if (VoicePlayer.currentMediaId() == attachment.id) { PlaybackHub.resume(); return }
        // For example, progress 0.25 of 8000 ms seeks to 2000; progress 0 or 1, or a null
        // duration, starts at 0.
        val seekMs = if (progress.floatValue > 0f && progress.floatValue < 1f) {
            (progress.floatValue * (durationMillis ?: 0)).toInt()
        } else 0
        togglePlayback(attachment, scope, errorState, context, playingState, seekMs)
    }
}
