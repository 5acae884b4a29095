/*
 * Applies a switch value to a Look setting: kind 0 sets pure black, and any other kind sets the
 * glass bar.
 */
package app.ui4

import com.dallevio.mellatix.data.Look

class LookToggleAction(private val look: Look, private val kind: Int) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        when (kind) {
            0 -> look.setPureBlack(checked)
            else -> look.setGlassBar(checked)
        }
    }
}
