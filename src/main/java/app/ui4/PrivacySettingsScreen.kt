/*
 * Draws three privacy switches in a column: screenshot blocking, hiding message text in
 * notifications, and a row on phone contact cards. Each switch reads its checked value from
 * ownPrivacy or notificationOptions. Its change callback is kept with remember, so recomposition
 * reuses it and only a change of app or context rebuilds it. The second switch is disabled while
 * message notifications are off, and the third while hasContacts is false, each with a reason
 * line.
 */
package app.ui4

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.NotificationOptions
import com.dallevio.mellatix.data.OwnPrivacy
import app.jobs.ToastCallback

class PrivacySettingsScreen(
    private val app: MellatixApp,
    private val context: Context,
    private val hasContacts: Boolean,
    private val ownPrivacy: MutableState<OwnPrivacy>,
    private val notificationOptions: MutableState<NotificationOptions>,
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            val blockScreenshots = ownPrivacy.value.screenGuard
            // The integer argument picks which setting the shared callback class acts on.
            val onBlockScreenshotsChange = remember(app) { ToastCallback(app, 4) }
            SettingSwitchRow(
                "Block screenshots",
                "Keep Mellatix out of screenshots, screen recordings and the recent-apps preview",
                blockScreenshots,
                onCheckedChange = onBlockScreenshotsChange,
            )

            // The switch shows the opposite of previews, so when previews is true the switch is
            // off.
            val hideMessageText = !notificationOptions.value.previews
            val messagesEnabled = notificationOptions.value.messages
            // The hint is null exactly when the switch is enabled, so a reason appears only beside
            // a disabled switch.
            val hideTextHint = if (notificationOptions.value.messages) null
            else "Message notifications are off altogether."
            val onHideMessageTextChange = remember(app, context) { AppContextToggle(app, context, 0) }
            SettingSwitchRow(
                "Hide message text in notifications",
                "Say that a message arrived without showing what it says",
                hideMessageText,
                enabled = messagesEnabled,
                disabledReason = hideTextHint,
                onCheckedChange = onHideMessageTextChange,
            )

            // The switch shows as off whenever contacts access is missing, even if the stored flag
            // is on.
            val showOnContactCards = ownPrivacy.value.contactCardRows && hasContacts
            val contactCardsHint = if (hasContacts) null
            else "Allowed only once you let Mellatix see your contacts."
            // Same callback class as the notification switch, with a different integer picking the
            // setting.
            val onContactCardsChange = remember(app, context) { AppContextToggle(app, context, 1) }
            SettingSwitchRow(
                "Mellatix on contact cards",
                "Add a Mellatix row to the phone contacts of people who use it",
                showOnContactCards,
                enabled = hasContacts,
                disabledReason = contactCardsHint,
                onCheckedChange = onContactCardsChange,
            )
        }
    }
}
