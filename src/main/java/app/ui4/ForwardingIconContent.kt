/*
 * Forwards one callback to a composable picked by variant, together with the composer and the
 * stored changed flags. The flags get bit 0 set and go through updateChangedFlags; p2 is ignored.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.chat2.ChatUi
import app.util.AppUtils

class ForwardingIconContent(
    private val changed: Int,
    private val variant: Int,
    private val content: (Any?) -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) =
        when (this.variant) {
            // Variants 0 and 1 both call ChatUi.stickerSetView the same way. Variant 2 selects
            // EmojiPicker, and anything else selects VerificationCodeScreen.
            0 -> ChatUi.stickerSetView(
                onSticker = this.content,
                composer = p1,
                changed = updateChangedFlags(this.changed or 1),
            )
            1 -> ChatUi.stickerSetView(
                onSticker = this.content,
                composer = p1,
                changed = updateChangedFlags(this.changed or 1),
            )
            2 -> AppUtils.EmojiPicker(
                onEmoji = this.content,
                composer = p1,
                changed = updateChangedFlags(this.changed or 1),
            )
            else -> AppUtils.VerificationCodeScreen(
                onCode = this.content,
                composer = p1,
                changed = updateChangedFlags(this.changed or 1),
            )
        }
}
