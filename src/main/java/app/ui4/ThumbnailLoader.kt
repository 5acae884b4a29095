package app.ui4

import android.content.Context
import android.graphics.Bitmap
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.PreparedFile
import di.AppContainer
import app.ui.attach.f1_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import l8.h_2

/**
 * Does nothing when disabled. Video and non-video inputs take separate paths and never both run.
 */
suspend fun loadThumbnail(enabled: Boolean, isVideo: Boolean, attachment: Attachment?, thumbSize: Int, prepared: PreparedFile?, thumb: f1_2<Bitmap?>, context: Context, loader: h_2) {
    if (!enabled) return
    // For video, an attachment wins over the prepared file; with neither usable, the thumbnail is
    // set to null.
    if (isVideo) {
        thumb.value = when {
            attachment != null -> AppContainer.current().videoThumbnails().attachmentThumbnail(attachment, thumbSize, thumbSize)
            else -> prepared?.file()?.let {
                AppContainer.current().videoThumbnails().fileThumbnail(it, thumbSize, thumbSize)
            }
        }
        return
    }
    // A non-video with no resolvable file leaves the current thumbnail untouched.
    val file = resolveFile(prepared, attachment) ?: return
    thumb.value = withContext(Dispatchers.IO) { decodeThumbnail(context, file, thumbSize, loader) }
}
