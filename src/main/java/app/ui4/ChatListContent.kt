/*
 * Holds the arguments of one ChatListRenderer.showPiecesDialog call so that the Compose runtime
 * can run that call again with the same inputs.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ChatListContent(
    private val items: List<Any?>, private val index: Int,
    private val sender: PieceRef?, private val text: String, private val onClick: () -> Unit,
    private val changed: Int, private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    // Restarts the composable with the captured arguments.
    override fun invoke(composer: Composer, flags: Int) {
        // Bit 0 is set in the changed flags so this rerun counts as forced and is not skipped.
        ChatListRenderer.showPiecesDialog(items, index, sender, text, onClick, composer, updateChangedFlags(changed or 1), defaults)
    }
}
