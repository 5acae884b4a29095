/*
 * Loads a thumbnail for the attachment at the requested width and height and publishes it as an
 * ImageBitmap. A null result from load sets the state to null.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.VideoThumbnails

private class VideoThumbnailLoader(
    private val thumbnails: VideoThumbnails,
    private val attachment: Attachment,
    private val width: Int,
    private val height: Int,
    private val thumbnailState: MutableState<ImageBitmap?>,
) {
    suspend operator fun invoke() {
        thumbnailState.value = thumbnails.load(attachment, width, height)?.asImageBitmap()
    }
}
