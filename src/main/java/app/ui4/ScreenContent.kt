/*
 * Holds the arguments of one AppUtils.PhoneNumberField call, so Compose can replay that call with
 * the Composer it supplies.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.util.AppUtils

// Restart lambda that re-invokes PhoneNumberField on recomposition.
internal class ScreenContent(
    private val title: String,
    private val onConfirm: (Any?) -> Unit,
    private val message: String,
    private val onDismiss: (Any?) -> Unit,
    private val icon: Int,
    private val content: () -> Unit,
    private val modifierBits: Int,
    private val extraBits: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        arg1: Composer,
        i: Int
    ) {
        // or 1 sets the lowest flag bit, which Compose reads as a force-recompose flag, before
        // updateChangedFlags adjusts the stored bits for the restarted call.
        AppUtils.PhoneNumberField(
            title,
            onConfirm,
            message,
            onDismiss,
            icon,
            content,
            arg1,
            updateChangedFlags(
                modifierBits or 1
            ),
            extraBits
        )
    }
}
