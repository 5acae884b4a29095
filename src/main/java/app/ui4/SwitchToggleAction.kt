/*
 * Handles a notification switch. It applies the new value through NotificationToggle for the
 * channel picked by kind, clears shown message notifications when the switch turns off, then
 * refreshes the notification status held in the UI states.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import app.messenger.background.Notifications
import app.ui.chat2.ChatUi
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope

class SwitchToggleAction(
    private val app: MellatixApp, private val context: Context,
    private val scope: CoroutineScope?, private val reloadState: MutableState<AlertStatus?>,
    private val errorState: MutableState<String?>, private val enabledState: MutableState<Boolean>,
    private val kind: Int,
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        // Kinds 0 and 1 pick toggles 0 and 1, and any other kind uses toggle 2.
        when (kind) {
            0 -> {
                // The toggle object is built and invoked at once, and it is not kept.
                NotificationToggle(app, checked, 0)()
                if (!checked) Notifications.clearMessageNotifications(context, false)
                // The refresh runs last, after the setting is applied and any notifications are
                // cleared.
                ChatUi.refreshNotificationStatus(scope, reloadState, context, errorState, enabledState)
            }
            1 -> {
                NotificationToggle(app, checked, 1)()
                // Only kind 1 passes true when clearing; kind 0 and the other kinds pass false.
                if (!checked) Notifications.clearMessageNotifications(context, true)
                ChatUi.refreshNotificationStatus(scope, reloadState, context, errorState, enabledState)
            }
            else -> {
                NotificationToggle(app, checked, 2)()
                if (!checked) Notifications.clearMessageNotifications(context, false)
                ChatUi.refreshNotificationStatus(scope, reloadState, context, errorState, enabledState)
            }
        }
    }
}
