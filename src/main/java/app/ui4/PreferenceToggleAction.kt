/*
 * Applies a switch change by kind. Kind 0 stores the previews option and clears message
 * notifications; any other kind updates the contact card rows preference and refreshes contact
 * cards.
 */
package app.ui4

import android.content.Context
import com.dallevio.mellatix.MellatixApp
import contacts.refreshContactCards
import app.messenger.background.Notifications

internal class AppContextToggle(
    private val app: MellatixApp,
    private val context: Context,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        when (kind) {
            0 -> {
                // The switch value is inverted, so turning the switch on stores previews as false.
                app.notificationSettings.setOption("previews", !value)
                Notifications.clearMessageNotifications(context, false)
            }
            else -> {
                app.privacy.updatePreference("contact_card_rows", value)
                refreshContactCards(context)
            }
        }
    }
}
