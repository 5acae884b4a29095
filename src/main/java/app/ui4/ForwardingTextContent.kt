/*
 * Passes the text, an optional Modifier and mask unchanged to TitleText when variant is 0, and to
 * SectionHeader for any other value. changed gets bit 0 set and goes through updateChangedFlags;
 * p2 is unused.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.util.AppUtils

class ForwardingTextContent(
    private val text: String,
    private val style: Modifier?,
    private val changed: Int,
    private val mask: Int,
    private val variant: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) =
        when (this.variant) {
            // The Modifier held in style may be null and is forwarded as it is.
            0 -> MaterialComponents.TitleText(
                text = this.text,
                style = this.style,
                composer = p1,
                changed = updateChangedFlags(this.changed or 1),
                mask = this.mask,
            )
            else -> AppUtils.SectionHeader(
                text = this.text,
                style = this.style,
                composer = p1,
                changed = updateChangedFlags(this.changed or 1),
                mask = this.mask,
            )
        }
}
