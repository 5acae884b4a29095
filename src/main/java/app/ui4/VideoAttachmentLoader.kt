/*
 * Gets a video attachment's file from the media cache, downloading it when no ready copy exists,
 * then starts playback with PlaybackHub. Loading stays true for the whole lookup, even when a
 * ready file is found at once.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Attachment
import di.AppContainer
import kotlinx.coroutines.CoroutineScope
import playback.PlaybackHub

class VideoAttachmentLoader(
    val attachment: Attachment,
    val context: Context,
    val loading: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        loading.value = true
        val mediaCache = AppContainer.app().media
        // When ready returns null, fetch is tried, with an empty string if the URL does not
        // resolve. If fetch also gives null, playback is skipped.
        val file = mediaCache.ready(attachment.id, "video", attachment.sizeBytes)
            ?: mediaCache.fetch(
                attachment.id,
                "video",
                Api.resolveUrl(attachment.url) ?: "",
                attachment.sizeBytes,
            )
        loading.value = false
        if (file != null) {
            PlaybackHub.play(
                context,
                attachment.id,
                file,
                attachment.name ?: "Video",
                true, 0,
            )
        }
    }
}
