/*
 * Picks the preview composable for one chat bubble based on how many piece entries it has. Two or
 * more entries go to renderVoiceRow as one row. A single entry goes to attachmentPreview when its
 * bytes are local, otherwise to AttachmentCard. With no entries, only the gif is shown, and only
 * if there is one. Every branch except the gif one receives the bubble's pending flag and message
 * text, and blank text is passed as null.
 */
package app.ui4

import androidx.compose.runtime.Composable
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.Gif
import com.dallevio.mellatix.data.Outgoing

@Composable
internal fun AttachmentPreviewContent(
    content: List<PieceEntry>,
    content2: Gif?,
    layoutCoordinates: Bubble,
    measurable: PieceRef?,
    flexItem: Float?,
    modifier2: Attachment?,
    size2: Long,
    offset2: Boolean,
) {
    val entries = content
    val size = entries.size
    val bubble = layoutCoordinates
    if (size != 0) {
        val pieceRef = measurable
        // Any count above one, for example three entries, takes the row path.
        if (size != 1) {
            val pending = bubble.pending
            val body = bubble.message.text
            renderVoiceRow(
                entries,
                pending,
                measurable = pieceRef,
                body = body.takeIf { it.isNotBlank() },
                flexItem = flexItem,
                sentAt = bubble.message.sentAt,
            )
        } else {
            val entry = entries.first()
            val media = size2
            val body = bubble.message.text
            val text = if (!body.isBlank()) body else null
            val own = bubble.pending
            val items = bubble.items
            if (entry.localBytes) {
                val a = entry.attachment
                // The bytes are the file of the first Outgoing.Carried item, or null when the
                // bubble has none.
                attachmentPreview(
                    attachment = a,
                    bytes = items.filterIsInstance<Outgoing.Carried>().firstOrNull()?.file,
                    size = media,
                    own = own,
                    measurable = pieceRef,
                    body = text,
                    flexItem = flexItem,
                    isFullScreen = offset2.not(),
                )
            } else {
                val attachment = entry.attachment
                // The thumbnail is used over the local file when both are set.
                val piece = entry.thumb ?: entry.localFile
                // Fall back to the size of the photo that is still being sent
                val existingWidth = attachment?.width
                    ?: items.filterIsInstance<Outgoing.Picture>().firstOrNull()?.photo?.width
                // Width and height fall back separately, each one when the attachment is null or
                // lacks that value.
                val existingHeight = attachment?.height
                    ?: items.filterIsInstance<Outgoing.Picture>().firstOrNull()?.photo?.height
                AttachmentCard(
                    attachment = attachment, piece = piece, sizeHint = existingWidth,
                    existingPiece = existingHeight, own = own, measurable = pieceRef,
                    body = text, flexItem = flexItem, isFullScreen = entry.isHd,
                )
            }
        }
    } else {
        val g = content2
        if (g != null) {
            AttachmentPreview(g = g, attachment = modifier2, own = bubble.pending)
        }
    }
}
