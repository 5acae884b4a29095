/*
 * Fills the thumbnail state when enabled. Videos use the app container's thumbnail service,
 * preferring the attachment over the prepared local file. Other files are resolved and decoded on
 * the IO dispatcher.
 */
package app.ui4

import android.content.Context
import android.graphics.Bitmap
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.PreparedFile
import di.AppContainer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import coil.ImageLoader

suspend fun loadThumbnail(enabled: Boolean, isVideo: Boolean, attachment: Attachment?, thumbSize: Int, prepared: PreparedFile?, thumb: MutableState<Bitmap?>, context: Context, loader: ImageLoader) {
    if (!enabled) return
    if (isVideo) {
        thumb.value = when {
            attachment != null -> AppContainer.current().thumbnails.load(attachment, thumbSize, thumbSize)
            else -> prepared?.file?.let {
                AppContainer.current().thumbnails.loadLocal(it, thumbSize, thumbSize)
            }
        }
        // With neither an attachment nor a prepared file, a video leaves the state null.
        return
    }
    // If no file resolves, the current thumbnail stays unchanged.
    val file = resolveAttachmentFile(prepared, attachment) ?: return
    thumb.value = withContext(Dispatchers.IO) { decodeThumbnail(context, file, thumbSize, loader) }
}
