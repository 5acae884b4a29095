/*
 * Captures every argument of one StickerAttachment call and replays it when Compose invokes this
 * with a Composer. The lowest bit of the stored flags is always set before updateChangedFlags, and
 * the incoming changed value is ignored.
 */
package app.ui4

import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.Sticker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class StickerAttachmentLambda(
    private val host: Bubble,
    private val attachment: Attachment,
    private val sticker: Sticker,
    private val fromMe: Boolean,
    private val options: ChatInputFieldOptions,
    private val onDismiss: (Any?) -> Unit,
    private val extras: Map<String, Any?>,
    private val onSelect: (Any?, Any?) -> Unit,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Only a single change mask is forwarded here, unlike calls that also take a defaults mask.
     */
    override fun invoke(composer: Composer, changed: Int) {
        StickerAttachment(
            host,
            attachment,
            sticker,
            fromMe,
            options,
            onDismiss,
            extras,
            onSelect,
            composer,
            updateChangedFlags(this.flags or 1),
        )
    }
}
