package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The Chats tab: the chat list ([ChatListScreen]). A chat opens through [onOpenChat]; a message
 * found by search opens its chat with `?at=<messageId>`. [reselected] is the main screen's
 * tab-reselect signal, which the chat list doesn't take.
 */
@Composable
fun ChatsPage(reselected: MutableState<Int?>, onOpenChat: (String) -> Unit) {
    ChatListScreen(
        onOpen = { onOpenChat(it.id) },
        onOpenAt = { conversation, messageId -> onOpenChat(conversation.id + "?at=" + messageId) },
        // The new-chat and new-group screens come with the navigation graph.
        onNewChat = {},
        onNewGroup = {},
    )
}
