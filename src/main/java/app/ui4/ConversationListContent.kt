package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.User

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
    private val listState: s2.v_2,
    private val onOpenChat: (Conversation) -> Unit,
    private val theme: g3.a_2,
    private val expanded: MutableState<Boolean>,
    private val colors: State<Any?>,
) : Function1<LazyListScope, Unit> {
    /**
     * Sections are added in a fixed order: chats, people, then messages. Chats and people are left
     * out entirely when empty.
     */
    override fun invoke(lazy: LazyListScope) {
        if (!chats.isEmpty()) {
            addHeader(lazy, "Chats", chats.size.toString())
            addChatItems(lazy, listState, onOpenChat, theme, expanded, colors, chats)
        }
        if (!people.isEmpty()) {
            addHeader(lazy, "People", people.size.toString())
            addPeople(lazy, people, query, navigator)
        }
        val messages = this.messages
        // With no messages, a loading row shows while loading or searching. Otherwise a note shows
        // only once the end is reached or an error exists, and with neither the Messages section
        // is omitted.
        if (messages.isEmpty()) {
            if (loading || messageState.searching.value) {
                addHeader(lazy, "Messages", null)
                lazy.item("messages-wait") { LoadingRow() }
            } else {
                if (messageState.endReached.value || messageState.errorMessage() != null) {
                    addHeader(lazy, "Messages", null)
                    lazy.item("messages-note") { NoteRow(messageState) }
                }
            }
        } else {
            addHeader(lazy, "Messages", null)
            // The current user comes from the session and may be null.
            addMessages(lazy, messages, messageState, app.session.getMe(), onOpenPerson)
        }
    }
}
