/*
 * Draws a fixed-height, rounded menu of five chat actions: search, mute, pin, archive and lock.
 * Each toggle picks its icon and label from the current flag. Each item's action object is built
 * inside remember, so it is reused across recompositions until one of its keys changes.
 * searchState is handed to every action, not only to the search toggle.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.MellatixApp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Unarchive
import kotlinx.coroutines.CoroutineScope

class ChatActionBar(
    private val query: MutableState<Boolean>,
    private val muted: Boolean,
    private val scope: CoroutineScope,
    private val app: MellatixApp,
    private val chatId: String,
    private val pinned: Boolean,
    private val archived: Boolean,
    private val locked: Boolean,
    private val searchState: MutableState<Boolean>,
    private val muteState: MutableState<Boolean>,
    private val lockState: MutableState<Boolean?>
) {

    @Composable
    operator fun invoke() {
        Column(
            Modifier
                .height(220.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(AppColors.surface())
                .border(1.dp, AppColors.outline(), RoundedCornerShape(18.dp))
                .padding(vertical = 6.dp)
        ) {
            // This remembered action is keyed on query alone, and it works on searchState and
            // query together.
            ActionMenuItem(Icons.Filled.Search, "Search", remember(query) { ToggleActions(searchState as MutableState<Any?>, query as MutableState<Any?>, 0) })
            // muted is both a remember key and an argument, so flipping it rebuilds the action
            // with the new value while the icon and label switch to their muted forms.
            ActionMenuItem(
                if (muted) Icons.Filled.NotificationsOff else Icons.Filled.Notifications,
                if (muted) "Unmute" else "Mute",
                remember(muted, scope, app, chatId) {
                    NotificationToggleAction(muted, scope, app, searchState, chatId, muteState)
                }
            )
            // Pin and archive build the same PinArchiveAction type; the trailing 0 or 1, together
            // with the flag passed for each, is what separates the two entries.
            ActionMenuItem(
                Icons.Filled.PushPin,
                if (pinned) "Unpin" else "Pin",
                remember(app, chatId, pinned) {
                    PinArchiveAction(app, chatId, pinned, searchState, 0)
                }
            )
            ActionMenuItem(
                if (archived) Icons.Filled.Unarchive else Icons.Filled.Archive,
                if (archived) "Take out of the archive" else "Archive",
                remember(app, chatId, archived) {
                    PinArchiveAction(app, chatId, archived, searchState, 1)
                }
            )
            // The action is keyed on locked alone, and the nullable lockState is passed through to
            // ToggleStateAction unchanged.
            ActionMenuItem(
                if (locked) Icons.Filled.Lock else Icons.Filled.LockOpen,
                if (locked) "Unlock" else "Lock",
                remember(locked) {
                    ToggleStateAction(0, locked, searchState, lockState)
                }
            )
        }
    }
}
