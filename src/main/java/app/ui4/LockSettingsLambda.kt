/*
 * Draws one info row that reports how many chats are locked. When at least one chat is locked, the
 * row also offers an action that sets shown to true. The count and the icon come from the Marks
 * held by state, and reading state.value inside the composable makes the row recompose when that
 * state changes. This class only ever writes true to shown.
 */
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.LockOpen

/**
 * The lock row of the privacy settings; state must hold Marks, or the cast throws. (Mode 0, a
 * player's controls, was another screen's lambda merged into this class.)
 */
class LockSettingsLambda(
    private val mode: Int,
    private val state: State<*>,
    private val shown: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        // There is only an else branch, so every mode value draws the same lock row.
        when (mode) {
            else -> Column {
                val locked = (state.value as Marks).locked
                // The text follows the count: 0 gives "No locked chats", 1 gives "1 locked chat"
                // and 3 gives "3 locked chats". With no locked chats, both the click handler and
                // the "Unlock all" label are null.
                InfoRow(
                    if (locked.isEmpty()) Icons.Outlined.LockOpen else Icons.Outlined.Lock,
                    if (locked.isEmpty()) {
                        "No locked chats"
                    } else if (locked.size == 1) {
                        "1 locked chat"
                    } else {
                        "${locked.size} locked chats"
                    },
                    AppColors.accent(),
                    "Hold a chat in the list to lock it. A locked chat leaves the list until its code is typed into the chat search. The code never leaves this phone, is kept only as a scrambled form of itself, and nobody can recover it for you.",
                    if (locked.isEmpty()) null else remember { { shown.value = true } },
                    if (locked.isNotEmpty()) "Unlock all" else null,
                )
            }
        }
    }
}
