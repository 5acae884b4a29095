package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * The Chats tab: the chat list ([ChatListScreen]). A chat opens through [onOpenChat]; a message
 * found by search opens its chat with `?at=<messageId>`. [reselected] is the main screen's
 * tab-reselect signal, which the chat list doesn't take.
 */
@Composable
fun ChatsPage(reselected: MutableState<Int?>, onOpenChat: (String) -> Unit, navController: NavHostController) {
    ChatListScreen(
        onOpen = { onOpenChat(it.id) },
        onOpenAt = { conversation, messageId -> onOpenChat(conversation.id + "?at=" + messageId) },
        // A new chat picks a contact, whose route opens the direct chat; a new group picks its people.
        onNewChat = { navController.navigate("contacts?picking=true") },
        onNewGroup = { navController.navigate("people") },
    )
}
