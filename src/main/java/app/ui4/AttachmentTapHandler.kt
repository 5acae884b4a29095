package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.VoicePlayer
import playback.PlaybackHub

/**
 * A tap on a voice note's track ([AttachmentSaver] hands it each one): the tap form of
 * [ComposeScreen]'s drag, over the same states in the same order; the tapped [fraction][syncVoicePlayback]
 * of the track is where the note seeks.
 */
class AttachmentTapHandler(
    private val pointerScope: PointerInputScope,
    private val attachment: Attachment,
    private val pending: Boolean,
    private val durationMs: Int?,
    private val progress: MutableFloatState,
    private val position: MutableIntState,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val active: MutableState<*>,
    private val context: Context,
    private val pendingStart: MutableState<*>,
) : (Offset) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(tap: Offset) = syncVoicePlayback(attachment, pending, durationMs, progress, position, scope,
        active as MutableState<Boolean>, context, pendingStart as MutableState<Boolean>, tap.x / pointerScope.size.width)
}

/**
 * A tap on a voice note's track with no scope to load it in ([attachmentTapInput]): as
 * [VoiceSeekHandler] without its play branch, the loaded note seeks to the tapped point of
 * [durationMs] and the row's [position] goes there at once.
 */
fun attachmentTapHandler(pointerScope: PointerInputScope, durationMs: Int?, attachment: Attachment, position: MutableIntState): (Offset) -> Unit = {
    val seekMs = ((it.x / pointerScope.size.width).coerceIn(0f, 1f) * (durationMs ?: 0)).toInt()
    if (VoicePlayer.currentMediaId() == attachment.id) PlaybackHub.seekTo(seekMs)
    position.intValue = seekMs
}
