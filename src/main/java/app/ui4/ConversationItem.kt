/*
 * Draws one search-result row in a lazy list: the conversation avatar, the title, the time of the
 * matched message, and a one-line preview of the body with the search term highlighted. The row
 * takes the message and conversation pair at the given index and works out a sender prefix. It
 * trims the body so the first match shows, and it passes both objects to onResultClick when
 * pressed.
 */
package app.ui4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Message
import text.HighlightedText

class ConversationItem(
    private val items: List<Pair<Message, Conversation>>,
    private val currentUserId: String,
    private val onResultClick: (Conversation, Message) -> Unit,
    private val search: SearchState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy list, so it must lie within items.
        val (msg, convo) = items[index]
        val isFromCurrent = msg.senderUserId == currentUserId
        // The prefix is "You" for the user's own messages and the first word of the sender's full
        // name in Group conversations. It is null in other conversation types, or when no member
        // matches or the member has no name, and then no prefix is shown.
        val senderName = if (isFromCurrent) "You"
        else if (convo.type == "Group") convo.members
            .find { it.id == msg.senderUserId }?.fullName?.substringBefore(' ')
        else null

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .pressable(onClick = { onResultClick(convo, msg) })
                .padding(horizontal = 18.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Avatar(convo.title, convo.photoUrl, 52.dp, saved = convo.type == "Saved")
            Column(modifier = Modifier.weight(1f).padding(start = 14.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    AppText(convo.title, AppTypography.title, modifier = Modifier.weight(1f), maxLines = 1)
                    AppText(
                        formatListTime(msg.createdAt),
                        AppTypography.caption,
                        timeColor(),
                        Modifier.padding(start = 8.dp),
                    )
                }

                val content = msg.body.orEmpty()
                val query = search.term
                // Newlines become spaces so the preview reads as one line and the match index
                // points into the same string that is later cut.
                val flatContent = content.replace('\n', ' ')
                // Worked example: a match at index 40 gives "…" plus the text from index 16, which
                // keeps 24 characters before the match. A match at 32 or lower, a missing match
                // (-1) and an empty term (index 0) all keep the whole text.
                val matchIndex = flatContent.indexOf(query, ignoreCase = true)

                // Cut the front of long texts so the match stays visible in the preview
                val snippet = if (matchIndex > 32) "…" + flatContent.substring(matchIndex - 24)
                else flatContent

                HighlightedText(
                    snippet,
                    search.term,
                    AppTypography.body,
                    mutedTextColor(),
                    Modifier.padding(top = 3.dp),
                    prefix = if (senderName != null) "$senderName: " else null,
                )
            }
        }
    }
}
