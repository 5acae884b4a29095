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
import drawables.LockedIcon
import iconpack.UnmutedIcon
import icons.ChatIcons
import icons.MutedIcon
import kotlinx.coroutines.CoroutineScope
import shared.SearchIcon
import symbols.UnlockedIcon
import vectors.ArchivedIcon

/**
 * Menu of five chat actions. Each action object is remembered, so it is rebuilt only when one of
 * its remember keys changes.
 */
class ChatActionBar(
    private val query: MutableState<*>,
    private val muted: Boolean,
    private val scope: CoroutineScope,
    private val app: MellatixApp,
    private val chatId: String,
    private val pinned: Boolean,
    private val archived: Boolean,
    private val locked: Boolean,
    private val searchState: MutableState<*>,
    private val muteState: MutableState<*>,
    private val lockState: MutableState<*>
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
            // Keyed on query alone, so a new searchState reaching this class does not rebuild the
            // search action.
            ActionMenuItem(SearchIcon.get(), "Search", remember(query) { ToggleActions(searchState, query, 0) })
            ActionMenuItem(
                if (muted) MutedIcon.get() else UnmutedIcon.get(),
                if (muted) "Unmute" else "Mute",
                remember(muted, scope, app, chatId) {
                    // The action holds the muted value it was built with. Keying on muted rebuilds
                    // it after a toggle, keeping it in step with the icon and label.
                    NotificationToggleAction(muted, scope, app, searchState, chatId, muteState)
                }
            )
            ActionMenuItem(
                ChatIcons.pin(),
                if (pinned) "Unpin" else "Pin",
                remember(app, chatId, pinned) {
                    // The last argument picks the flag: 0 here for pin, 1 below for archive.
                    PinArchiveAction(app, chatId, pinned, searchState, 0)
                }
            )
            ActionMenuItem(
                if (archived) ArchivedIcon.get() else ChatIcons.archive(),
                if (archived) "Take out of the archive" else "Archive",
                remember(app, chatId, archived) {
                    PinArchiveAction(app, chatId, archived, searchState, 1)
                }
            )
            ActionMenuItem(
                if (locked) LockedIcon.get() else UnlockedIcon.get(),
                if (locked) "Unlock" else "Lock",
                remember(locked) {
                    // Keyed on locked only, so a changed searchState or lockState keeps the old
                    // action.
                    ToggleStateAction(locked, searchState, lockState, 0)
                }
            )
        }
    }
}
