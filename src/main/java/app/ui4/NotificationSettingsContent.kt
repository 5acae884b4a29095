/*
 * Lays out notification settings as three switches and a live preview card. The switches show
 * values read from the options state, but a tap writes only into that switch's own mutable state
 * and never into the options. So a switch visibly changes only once whoever owns those states
 * updates the options. The preview reads the same options state, so it always matches what the
 * switches display.
 */
package app.ui4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.NotificationOptions
import android.content.Context
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun NotificationSettingsContent(
    context: Context,
    scope: CoroutineScope,
    app: MellatixApp,
    optionsState: State<NotificationOptions>,
    messageNotificationsState: MutableState<Boolean?>,
    groupNotificationsState: MutableState<Boolean?>,
    previewsState: MutableState<Boolean?>
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
    ) {
        val messagesEnabled = optionsState.value.messages
        // Remembered so recompositions reuse one callback; it is rebuilt only when context, scope
        // or app changes.
        val onMessageNotificationsChange = remember(context, scope, app) {
            { enabled: Boolean -> messageNotificationsState.value = enabled }
        }
        // The checked value comes from the options, not from messageNotificationsState, so a tap
        // shows only after the options catch up.
        SettingSwitchRow(
            "Message notifications",
            "New messages outside the chat you're viewing",
            messagesEnabled,
            onCheckedChange = onMessageNotificationsChange
        )

        // Group chats and previews can only be changed while message notifications are on
        SettingSwitchRow(
            "Group chats",
            "Include messages from group conversations",
            optionsState.value.groups,
            optionsState.value.messages,
            onCheckedChange = remember(context, scope, app) {
                { enabled: Boolean -> groupNotificationsState.value = enabled }
            }
        )

        SettingSwitchRow(
            "Message previews",
            "Show message text in notifications",
            optionsState.value.previews,
            optionsState.value.messages,
            onCheckedChange = remember(context, scope, app) {
                { enabled: Boolean -> previewsState.value = enabled }
            }
        )

        // Preview block: a muted label over a card, padded to line up with the rows above.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
                .padding(top = 4.dp, bottom = 12.dp)
        ) {
            StyledText("Preview", AppTypography.label, mutedTextColor())
            SettingsCard(Modifier.fillMaxWidth().padding(top = 7.dp)) {
                // Given the state itself rather than a snapshot of its value.
                NotificationPreview(optionsState)
            }
        }
    }
}
