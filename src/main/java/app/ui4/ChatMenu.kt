package app.ui4

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation
import kotlinx.coroutines.launch

/**
 * The open chat's menu: [ChatActionBar] (search, mute, pin, archive, lock) under a ⋮ button, with
 * the mute-duration and lock-code dialogs its actions open; Search opens the chat's search bar
 * ([searchOpen]).
 */
@Composable
fun ChatMenu(conversation: Conversation, searchOpen: MutableState<Boolean>) {
    val app = MellatixApp.instance
    val scope = rememberCoroutineScope()
    val marks by app.marks.state.collectAsState()
    val chats by app.chats.state.collectAsState()
    val id = conversation.id
    // The list's copy is the one a mute from here updates.
    val muted = chats?.firstOrNull { it.id == id }?.isMuted ?: conversation.isMuted
    val menuOpen = remember { mutableStateOf(false) }
    val muteOpen = remember { mutableStateOf(false) }
    // true locks the chat, false unlocks it, null hides the dialog
    val lockDialog = remember { mutableStateOf<Boolean?>(null) }
    Box {
        IconButton(onClick = { menuOpen.value = !menuOpen.value }) { AppIcon(Icons.Filled.MoreVert, textColor(), 24.dp, contentDescription = "More") }
        if (menuOpen.value) {
            Popup(alignment = Alignment.TopEnd, onDismissRequest = { menuOpen.value = false }) {
                ChatActionBar(searchOpen, muted, scope, app, id, id in marks.pinned, id in marks.archived, id in marks.locked, menuOpen, muteOpen, lockDialog)()
            }
        }
    }
    if (muteOpen.value) {
        MuteDurationDialog(1, onDismiss = { muteOpen.value = false }, onPick = { until ->
            // The dialog closes and "Muted" shows at once; the mute goes out meanwhile.
            muteOpen.value = false
            scope.launch { app.chats.muteConversations(listOf(id), until) }
            Toast.makeText(app, "Muted", Toast.LENGTH_SHORT).show()
        })
    }
    lockDialog.value?.let { lock ->
        LockChatsDialog(lock, listOf(id), onDismiss = { lockDialog.value = null }) { lockDialog.value = null }
    }
}
