/*
 * Stores the arguments of switchableContent so it can be called again with a Composer. invoke
 * forwards the stored enabled flag, modifier, width and defaults, and its own Int argument is
 * ignored.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class SwitchableContentLambda(
    @JvmField val enabled: Boolean,
    @JvmField val options: Modifier,
    @JvmField val width: Float,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
    @JvmField val variant: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The stored changed flags are reused with the lowest bit set, which Compose reads as a forced
     * recomposition.
     */
    public override fun invoke(p1: Composer, p2: Int) {
        when (variant) {
            0 -> switchableContent(
                enabled = enabled,
                options = options,
                width = width,
                composer = p1,
                changed = updateChangedFlags(changed or 1),
                defaults = defaults,
            )
            else -> switchableContent(
                enabled = enabled,
                options = options,
                width = width,
                composer = p1,
                changed = updateChangedFlags(changed or 1),
                defaults = defaults,
            )
        }
    }
}
