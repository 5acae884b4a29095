/*
 * Keeps the list call's arguments so Compose can replay b4.d_2.c when the group restarts. The
 * stored flags are passed with their lowest bit set.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Recomposition entry that re-invokes the list composable with the captured arguments.
 */
class MessageListContent2(
    private val messages: List<*>,
    private val color: Long,
    private val modifier: u2.o_2,
    private val changedFlags: Int,
    private val defaults: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        // Both branches make the same call, so kind does not change what is invoked.
        when (kind) {
            0 -> b4.d_2.c(messages, color, modifier, composer, updateChangedFlags(changedFlags or 1), defaults)
            else -> b4.d_2.c(messages, color, modifier, composer, updateChangedFlags(changedFlags or 1), defaults)
        }
    }
}
