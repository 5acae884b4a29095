/*
 * Stores a text, a click callback and a content callback, and on invocation hands them to one of
 * two composables chosen by variant. The stored changed flags get bit 0 set and go through
 * updateChangedFlags before being passed on; the p2 argument is never read.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ForwardingButtonContent(
    private val text: String,
    private val onClick: () -> Unit,
    private val content: (Any?) -> Unit,
    private val changed: Int,
    private val variant: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) =
        when (this.variant) {
            // Variants 0 and 1 both reach AddPeopleScreen with identical arguments. Any other
            // value selects ContactSearchBar.
            0 -> AddPeopleScreen(
                title = this.text,
                onBack = this.onClick,
                onAdd = this.content,
                composer = p1,
                changed = updateChangedFlags(this.changed or 1),
            )
            1 -> AddPeopleScreen(
                title = this.text,
                onBack = this.onClick,
                onAdd = this.content,
                composer = p1,
                changed = updateChangedFlags(this.changed or 1),
            )
            else -> ContactSearchBar(
                query = this.text,
                onClose = this.onClick,
                onQueryChange = this.content,
                composer = p1,
                changed = updateChangedFlags(this.changed or 1),
            )
        }
}
