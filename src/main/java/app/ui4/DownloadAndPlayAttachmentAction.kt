/*
 * Resolves a playable file for an attachment while a loading flag is shown, then opens that file
 * for playback under the attachment's id.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.PreparedFile
import kotlinx.coroutines.CoroutineScope
import playback.PlaybackHub

internal class DownloadAndPlayAttachmentAction(
    private val context: Context,
    private val attachment: Attachment,
    private val mime: String,
    private val loadingState: MutableState<Boolean>,
    private val prepared: PreparedFile?,
    private val sourceAttachment: Attachment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadingState.value = true
        // The file comes from prepared and sourceAttachment, while playback is keyed by
        // attachment's id.
        val file = resolveAttachmentFile(prepared, sourceAttachment)
        loadingState.value = false
        // A null file ends the action quietly, with loading already cleared.
        if (file != null) {
            PlaybackHub.open(context, attachment.id, file, mime, true)
        }
    }
}
