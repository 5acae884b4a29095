/*
 * Holds every argument of one AttachmentPreview call so that the call can be run again later with
 * the same values. When invoked, it replays that call with the composer it is given.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.PreparedFile
import kotlin.jvm.internal.Lambda

class AttachmentPreviewContent2(
    val attachment: Attachment,
    val preparedFile: PreparedFile,
    val sizeLimit: Long,
    val isSelected: Boolean,
    val callbacks: MediaActions,
    val caption: String,
    val progress: Float?,
    val isLoading: Boolean,
    val aspectRatio: Float,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int,
) : Lambda<kotlin.Unit>(2),
    Function2<Composer, Int, kotlin.Unit> {
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        // The flags argument is ignored. The stored changed value is passed with bit 0 set through
        // updateChangedFlags, and defaults is passed on unchanged, so each replay sees the same
        // default mask.
        AttachmentPreview(
            attachment,
            preparedFile,
            sizeLimit,
            isSelected,
            callbacks,
            caption,
            progress,
            isLoading,
            aspectRatio,
            modifier,
            composer,
            updateChangedFlags(changed or 1),
            defaults,
        )
    }
}
