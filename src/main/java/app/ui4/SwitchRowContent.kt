/*
 * Composable lambda that calls SwitchRowEncrypted with its stored values, ignoring the
 * invocation's flags and passing the stored changed value with bit 0 set.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class SwitchRowContent(
    private val color: Long,
    private val width: Float,
    private val height: Float,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        SwitchRowEncrypted(color, width, height, modifier, composer, updateChangedFlags(changed or 1), defaults)
    }
}
