/*
 * Plays a voice message attachment. The m4a file comes from the media cache when a ready copy
 * exists and is downloaded first otherwise. Playback passes false and the captured maxDurationFlag
 * as its last two arguments, where the video loader passes true and 0.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Attachment
import di.AppContainer
import kotlinx.coroutines.CoroutineScope
import playback.PlaybackHub

class VoiceMessageLoader(
    val attachment: Attachment,
    val context: Context,
    val maxDurationFlag: Int,
    val loading: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val existing = AppContainer.app().media.ready(attachment.id, "m4a", attachment.sizeBytes)
        // The loading flag is only shown while the file has to be downloaded.
        val file = existing ?: run {
            loading.value = true
            // If the download yields null, loading is still cleared, and the null check below then
            // skips playback.
            val cached = AppContainer.app().media.fetch(
                attachment.id,
                "m4a",
                Api.resolveUrl(attachment.url) ?: "",
                attachment.sizeBytes,
            )
            loading.value = false
            cached
        }
        if (file != null) {
            PlaybackHub.play(
                context,
                attachment.id,
                file,
                attachment.name ?: "Voice message",
                false,
                maxDurationFlag,
            )
        }
    }
}
