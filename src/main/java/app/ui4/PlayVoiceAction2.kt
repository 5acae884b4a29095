/*
 * Click handler for a voice attachment that chooses between pausing, toggling and starting
 * playback. Nothing happens when there is no attachment or when playback is skipped. forceStop
 * wins over every other case. A match with the player's current media id is toggled through
 * PlaybackHub, and any other attachment starts fresh playback.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import playback.PlaybackHub
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.VoicePlayer
import kotlinx.coroutines.CoroutineScope

class PlayVoiceAction2(
    private val attachment: Attachment?,
    private val skipPlayback: Boolean,
    private val forceStop: Boolean,
    private val playerState: MutableIntState,
    private val scope: CoroutineScope,
    private val playingState: MutableState<Boolean>,
    private val context: Context,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val progressState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        if (attachment != null && !skipPlayback) {
            if (forceStop) {
                VoicePlayer.pause()
            } else {
                val id = VoicePlayer.currentMediaId()
                if (id == attachment.id) {
                    PlaybackHub.toggle()
                } else {
                    // Read at click time rather than at construction, so the latest player value
                    // is passed on.
                    val playerValue = playerState.intValue
                    playVoiceAttachment(
                        attachment, scope, playingState, context,
                        errorState, loadingState, progressState, playerValue
                    )
                }
            }
        }
    }
}
