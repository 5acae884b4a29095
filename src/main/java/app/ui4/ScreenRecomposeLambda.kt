/*
 * Re-invokes indexedItem with the stored arguments on recomposition, setting the lowest bit of the
 * saved changed flags (6 becomes 7) before updateChangedFlags; the force argument is ignored.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ScreenRecomposeLambda(
    val index: Int,
    val style: Modifier,
    val enabled: Boolean,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, force: Int) {
        val changed = changedFlags or 1
        val defaultFlagsUpdated = updateChangedFlags(changed)
        MaterialComponents.indexedItem(index, style, enabled, composer, defaultFlagsUpdated, defaultFlags)
    }
}
