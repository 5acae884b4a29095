package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Attachment
import playback.PlaybackHub
import di.AppContainer
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** One level of a voice message's waveform (0-100), as the media cache reads them from the audio. */
typealias WaveformItem = Int

/**
 * Plays [attachment] from [seekMs] (its audio fetched first, [loading] true meanwhile); a failure
 * shows in [error].
 */
fun togglePlayback(attachment: Attachment, scope: CoroutineScope, error: MutableState<String?>, context: Context, loading: MutableState<Boolean>, seekMs: Int) =
    playVoiceAttachment(attachment, scope, loading, context, error, mutableStateOf(null), mutableStateOf(null), seekMs)

/**
 * Starts [attachment] at [seekMs] through [loadAudio]: [loading] while its audio downloads, its
 * levels and length into [levels] and [length] when it carries none, [error] when it can't play.
 */
@Suppress("UNCHECKED_CAST")
fun playVoiceAttachment(attachment: Attachment, scope: CoroutineScope, loading: MutableState<*>, context: Context, error: MutableState<*>,
    levels: MutableState<*>, length: MutableState<*>, seekMs: Int) {
    scope.launch {
        loadAudio(attachment, context, seekMs, loading as MutableState<Boolean>, levels as MutableState<List<WaveformItem>?>, length as MutableState<Int?>)
        if (AppContainer.current().media.ready(attachment.id, "audio", null) == null) (error as MutableState<Any?>).value = "This message couldn't be played."
    }
}

/**
 * Downloads the audio if needed and starts playback through the shared [PlaybackHub].
 */
private suspend fun loadAudio(
    attachment: Attachment,
    context: Context,
    seekToMs: Int,
    audioPlaying: MutableState<Boolean>,
    audioItems: MutableState<List<WaveformItem>?>,
    audioTotal: MutableState<Int?>,
) {
    val app = MellatixApp.instance
    val cache = AppContainer.current().media
    val cached = cache.ready(attachment.id, "audio", attachment.sizeBytes)
    // audioPlaying is true only while the download runs and is reset once it returns. A failed
    // download (null) returns early, so nothing plays.
    val file = cached ?: run {
        audioPlaying.value = true
        val url = Api.resolveUrl(attachment.url).orEmpty()
        val downloaded = cache.fetch(attachment.id, "audio", url, attachment.sizeBytes)
        audioPlaying.value = false
        downloaded
    } ?: return
    // Without waveform data on the attachment, read the levels once from the cached file.
    if (attachment.waveform.isNullOrEmpty() && audioItems.value == null) {
        val url = Api.resolveUrl(attachment.url).orEmpty()
        val analyzed = cache.audioMetadata(attachment.id, url, attachment.sizeBytes)
        audioItems.value = analyzed.first
        audioTotal.value = analyzed.second
    }
    // The attachment name falls back to "Audio" when there is none.
    PlaybackHub.play(context, attachment.id, file, attachment.name ?: "Audio", false, seekToMs)
}
