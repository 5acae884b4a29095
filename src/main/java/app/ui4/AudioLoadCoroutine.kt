package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Attachment
import playback.PlaybackHub
import di.AppContainer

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
        val downloaded = cache.download(attachment.id, "audio", url, attachment.sizeBytes)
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
    PlaybackHub.play(context, attachment.id, file, attachment.name ?: "Audio", video = false, seekToMs = seekToMs)
}
