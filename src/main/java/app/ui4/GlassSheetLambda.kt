/*
 * Holds every argument of one call to ChatUi.emojiStickerPanel so that call can be made again
 * later with a given Composer. Each replay passes the stored changed flags, with the lowest bit
 * set through updateChangedFlags, together with the stored defaults.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.chat2.ChatUi

class GlassSheetLambda(
    private val tintAlpha: Float,
    private val blurAmount: Float,
    private val onTap: (Int) -> Unit,
    private val onLongPress: () -> Unit,
    private val header: (Int) -> Unit,
    private val content: (Int) -> Unit,
    private val footer: (Int) -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        ChatUi.emojiStickerPanel(
            tintAlpha, blurAmount, onTap, onLongPress, header, content, footer, modifier,
            composer, updateChangedFlags(changed or 1), defaults
        )
    }
}
