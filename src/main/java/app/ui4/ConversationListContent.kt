/*
 * Builds the lazy list for a search result in three sections: chats, people and messages. Chats
 * and People appear only when non-empty, and their headers carry the item count as text. The
 * Messages section may show a loading row, a note row, the results or nothing, depending on the
 * flags checked below.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Marks
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.User

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import ui.addHeader
import ui.addMessages
import ui.addPeople

class ConversationListContent(
    private val chats: List<Conversation>,
    private val people: ArrayList<User>,
    private val query: String,
    private val navigator: ChatScreenState,
    private val messages: List<Message>,
    private val messageState: SearchState,
    private val app: MellatixApp,
    private val onOpenPerson: (Any?, Any?) -> Unit,
    private val loading: Boolean,
    private val listState: SnapshotStateList<String>,
    private val onOpenChat: (Conversation) -> Unit,
    private val theme: HapticFeedback,
    private val expanded: MutableState<Set<String>>,
    private val colors: State<Marks>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazy: LazyListScope) {
        if (!chats.isEmpty()) {
            addHeader(lazy, "Chats", chats.size.toString())
            // The chat rows share listState, expanded and colors with the caller. These are
            // snapshot states, so changes to them recompose the rows.
            lazy.addChatItems(listState, onOpenChat, theme, expanded, colors, chats)
        }
        if (!people.isEmpty()) {
            addHeader(lazy, "People", people.size.toString())
            addPeople(lazy, people, query, navigator)
        }
        val messages = this.messages
        // With no messages, the section shows a spinner while either this screen's loading flag or
        // the search's own loading state is true.
        if (messages.isEmpty()) {
            if (loading || messageState.loadingState.value) {
                addHeader(lazy, "Messages", null)
                lazy.item("messages-wait") { LoadingRow() }
            } else {
                // When not loading, a note appears only if paging hit the end or an error message
                // exists. Otherwise the Messages section is omitted entirely.
                if (messageState.endReachedState.value || messageState.errorMessage() != null) {
                    addHeader(lazy, "Messages", null)
                    lazy.item("messages-note") { NoteRow(messageState) }
                }
            }
        } else {
            addHeader(lazy, "Messages", null)
            // The signed-in user from app.session is passed along with the messages and the search
            // state.
            addMessages(lazy, messages, messageState, app.session.user, onOpenPerson)
        }
    }
}
