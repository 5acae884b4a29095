/*
 * Builds a suspend block that fetches an attachment's video as mp4 once and records the file and a
 * loading flag.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Attachment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import com.dallevio.mellatix.MellatixApp

fun VideoAttachmentLoader2(
    context: Context,
    attachment: Attachment,
    fileState: MutableState<File?>,
    loadingState: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    // Only fetch the video once; a file already in the state is kept.
    if (fileState.value == null) {
        // A URL that Api.resolveUrl cannot resolve is passed as an empty string.
        val file = MellatixApp.instance.media.fetch(
            attachment.id,
            "mp4",
            Api.resolveUrl(attachment.url) ?: ""
        )
        fileState.value = file
        // Stays true when fetch returns null, false once a file is held.
        loadingState.value = file == null
    }
}
