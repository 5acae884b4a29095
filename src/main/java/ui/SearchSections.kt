package ui

import app.ui4.ContentLambda
import app.ui4.ConversationItem
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui4.AppText
import app.ui4.AppTypography
import app.ui4.Avatar
import app.ui4.ChatListLambda
import app.ui4.ChatScreenState
import app.ui4.UserRecord
import app.ui4.openChat
import app.ui4.SearchState
import app.ui4.messagePreview
import app.ui4.mutedTextColor
import app.ui4.pressable
import app.ui4.previewStyle
import app.ui4.textColor
import app.ui4.titleStyle
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.User

/** A section title in a list of search results, with its count when given. */
fun addHeader(lazy: LazyListScope, title: String, count: String?) {
    lazy.item(key = "header:$title") {
        AppText(
            if (count == null) title else "$title ($count)",
            AppTypography.caption.copy(fontWeight = FontWeight.SemiBold),
            mutedTextColor(),
            Modifier.padding(start = 18.dp, top = 14.dp, bottom = 4.dp),
        )
    }
}

/**
 * People found by search ([ChatListLambda] kind 2, keyed as [ContentLambda] keys a person); tapping
 * one opens your direct chat with them ([openChat]).
 */
fun addPeople(lazy: LazyListScope, people: List<User>, query: String, navigator: ChatScreenState) {
    val records = people.map { UserRecord(it, it.fullName.orEmpty(), null) }
    lazy.items(records.size, key = { ContentLambda.personKey(records[it])!! }, contentType = { ContentLambda.personContentType(records[it]) }) { index ->
        ChatListLambda(2, navigator, query, records)(this, index)
    }
}

/**
 * Messages found by search, each under its chat's name; tapping one gives [onOpen] the chat's id
 * and the message's id.
 */
fun addMessages(lazy: LazyListScope, messages: List<Message>, search: SearchState, me: User?, onOpen: (Any?, Any?) -> Unit) {
    lazy.items(messages, key = { "message:" + it.id }, contentType = ContentLambda.messageContentType) { message ->
        val chats = MellatixApp.instance.chats.state.value
        val chat = chats?.firstOrNull { it.id == message.conversationId }
        if (chat != null) {
            // A hit in a chat of the list: its row names the sender and shows the match in bold.
            ConversationItem(listOf(message to chat), me?.id.orEmpty(), { c, m -> onOpen(c.id, m.id) }, search)(this, 0)
            return@items
        }
        val title = chats?.firstOrNull { it.id == message.conversationId }?.title.orEmpty()
        val mine = me != null && message.senderUserId == me.id
        ResultRow(title, null, (if (mine) "You: " else "") + messagePreview(message)) { onOpen(message.conversationId, message.id) }
    }
}

/** One hit: picture, title and a line under it. */
@Composable
private fun ResultRow(title: String, photoUrl: String?, line: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().pressable(onClick = onClick).padding(horizontal = 18.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(title, photoUrl, 44.dp)
        Column(Modifier.weight(1f).padding(start = 14.dp)) {
            AppText(title, titleStyle(), textColor(), maxLines = 1)
            if (line.isNotEmpty()) AppText(line, previewStyle(), mutedTextColor(), maxLines = 2)
        }
    }
}
