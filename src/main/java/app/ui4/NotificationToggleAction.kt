/*
 * Two menu actions written as no-argument function objects, so they can be used wherever a click
 * lambda is expected. NotificationToggleAction closes the menu, then either launches an unmute and
 * shows a toast or raises the mute dialog flag. SelectionConfirmAction clears the selection, then
 * either submits its items in a coroutine or stores them in pendingItems.
 */
package app.ui4

import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NotificationToggleAction(
    private val muted: Boolean,
    private val scope: CoroutineScope,
    private val app: MellatixApp,
    private val menuExpanded: MutableState<Boolean>,
    private val chatId: String,
    private val showMuteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // This runs before the branch, so the menu closes in both cases.
        menuExpanded.value = false
        if (muted) {
            scope.launch { unmuteNotifications(app, chatId) }
            // The toast appears as soon as the coroutine is launched, without waiting for
            // unmuteNotifications to finish.
            Toast.makeText(app, "Notifications are back on", Toast.LENGTH_SHORT).show()
        } else {
            showMuteDialog.value = true
        }
    }
}

internal class SelectionConfirmAction(
    private val items: List<String>,
    private val immediate: Boolean,
    private val scope: CoroutineScope,
    private val selection: SnapshotStateList<String>,
    private val app: MellatixApp,
    private val pendingItems: MutableState<List<String>?>,
) : () -> Unit {
    override fun invoke() {
        selection.clear()
        if (immediate) {
            scope.launch { submitItems(app, items) }
        } else {
            // When immediate is false, nothing is launched and the items only wait in
            // pendingItems.
            pendingItems.value = items
        }
    }
}
