package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dallevio.mellatix.data.Marks
import lockicons.lockIcon
import media.MediaBackdrop
import media.MediaControls
import openicons.lockOpenIcon
import player.PlaybackState

/**
 * Mode 0 shows media controls and needs a PlaybackState in state; any other mode shows the lock
 * row and needs Marks. A wrong type throws on the cast.
 */
private class LockSettingsLambda(
    private val mode: Int,
    private val state: State<*>,
    private val shown: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        when (mode) {
            0 -> {
                val fill = Modifier.fillMaxSize()
                Box(
                    fill.background(Color.Black),
                    contentAlignment = Alignment.Center,
                ) {
                    MediaBackdrop(fill)
                    val playback = state.value as PlaybackState
                    // The last argument hides this view by setting shown to false; keying remember
                    // on shown keeps the same lambda across recompositions.
                    MediaControls(
                        androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.layout.a_2.l(Modifier.align(Alignment.BottomCenter)),
                            14,
                        ),
                        playback.title,
                        playback.isPlaying,
                        playback.position,
                        playback.duration,
                        remember(shown) { { shown.value = false } },
                    )
                }
            }

            else -> Column {
                // The locked count picks the icon, label and action: 0 gives "No locked chats", 1
                // gives "1 locked chat", 3 gives "3 locked chats".
                val locked = (state.value as Marks).lockedChats
                // With no locked chats, the row has no click action and no button label; otherwise
                // a click sets shown to true.
                SettingsRow(
                    if (locked.isEmpty()) lockOpenIcon() else lockIcon(),
                    if (locked.isEmpty()) {
                        "No locked chats"
                    } else if (locked.size == 1) {
                        "1 locked chat"
                    } else {
                        "${locked.size} locked chats"
                    },
                    settingsIconColor(),
                    "Hold a chat in the list to lock it. A locked chat leaves the list until its code is typed into the chat search. The code never leaves this phone, is kept only as a scrambled form of itself, and nobody can recover it for you.",
                    if (locked.isEmpty()) null else remember { { shown.value = true } },
                    if (locked.isNotEmpty()) "Unlock all" else null,
                )
            }
        }
    }
}
