/*
 * Composable object that stores one attachment's display arguments and, when invoked, renders
 * AttachmentItem with them.
 */
package app.ui4

import androidx.compose.runtime.Composable
import com.dallevio.mellatix.data.Attachment
import java.io.File

internal class AttachmentItemContent(
    private val attachment: Attachment,
    private val file: File,
    private val data: ByteArray?,
    private val showRemove: Boolean,
    private val showProgress: Boolean,
    private val elevation: Float,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Short constructor names map onto longer parameters: data becomes localImageBytes (may be
        // null), showProgress becomes showDownloadProgress, and elevation becomes elevationAlpha.
        AttachmentItem(
            attachment = attachment,
            file = file,
            localImageBytes = data,
            showRemove = showRemove,
            showDownloadProgress = showProgress,
            elevationAlpha = elevation,
            onAttachmentClick = onClick,
            onAttachmentLongClick = onLongClick,
        )
    }
}
