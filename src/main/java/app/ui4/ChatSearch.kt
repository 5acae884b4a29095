package app.ui4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.StartDirectRequest
import com.dallevio.mellatix.data.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** What the chat list's search shows: everything, or only chats, people or messages. */
enum class SearchTab { All, Chats, People, Messages }

/** The search text as it is matched: without letter case. */
fun searchKey(text: String): String = text.lowercase()

/**
 * People whose name or nickname holds [needle]: the members of your chats and your contacts who
 * have an account, yourself left out. Nothing for a needle shorter than two characters.
 */
@Composable
fun rememberPeopleSearch(needle: String): List<User> {
    val app = MellatixApp.instance
    val chats by app.chats.state.collectAsState()
    val contacts by app.contacts.snapshots.collectAsState()
    return remember(needle, chats, contacts) {
        if (needle.length < 2) return@remember emptyList()
        val known = chats.orEmpty().flatMap { it.members } + contacts?.friends.orEmpty().mapNotNull { it.user }
        known.filter { it.id != app.session.userId }
            .filter { it.fullName.orEmpty().contains(needle, true) || it.nickname.orEmpty().contains(needle, true) }
            .distinctBy { it.id }
    }
}

/** Opens a chat found by search: a person's direct chat, or the chat of a message. */
class ChatOpener(
    private val scope: CoroutineScope,
    private val app: MellatixApp,
    private val onOpen: (Conversation) -> Unit,
) {
    fun open(conversation: Conversation) = onOpen(conversation)

    /** The direct chat with [user], started on the server when there is none yet. */
    fun open(user: User) {
        val known = app.chats.state.value?.firstOrNull { it.type == "Direct" && it.members.any { m -> m.id == user.id } }
        if (known != null) return onOpen(known)
        scope.launch { runCatching { app.api.messenger.startDirect(StartDirectRequest(user.id)) }.onSuccess(onOpen) }
    }

    /** The chat of [message], opened at that message. */
    fun openAt(message: Message, onOpenAt: (Conversation, String) -> Unit) {
        val known = app.chats.state.value?.firstOrNull { it.id == message.conversationId }
        if (known != null) return onOpenAt(known, message.id)
        scope.launch {
            runCatching { app.api.messenger.conversation(message.conversationId) }.onSuccess { onOpenAt(it, message.id) }
        }
    }
}

@Composable
fun rememberChatOpener(onOpen: (Conversation) -> Unit): ChatOpener {
    val scope = rememberCoroutineScope()
    return remember(onOpen) { ChatOpener(scope, MellatixApp.instance, onOpen) }
}

/**
 * The message search for [needle] (nothing for fewer than two characters); each new [page] loads
 * the next page of hits.
 */
@Composable
fun rememberMessageSearch(needle: String, page: Int): SearchState {
    val search = remember(needle) { SearchState(needle) }
    LaunchedEffect(search, page) { search.runSearch() }
    return search
}

@Composable
fun rememberSearchHits(search: SearchState): List<Message> = search.results

/**
 * The search results for two or more characters, in the sections the [tab] shows: Chats (titles
 * holding [needle]; locked chats stay out), People and Messages. Scrolling to the last message hit
 * asks for more.
 */
@Composable
fun SearchResults(
    people: List<User>,
    needle: String,
    listState: LazyListState,
    opener: ChatOpener,
    messageHits: List<Message>,
    messageSearch: SearchState,
    tab: SearchTab,
    onOpenAt: (Conversation, String) -> Unit,
    onLoadMore: () -> Unit,
) {
    val app = MellatixApp.instance
    val all by app.chats.state.collectAsState()
    val marks by app.marks.state.collectAsState()
    val chats = all.orEmpty().filter { needle.length >= 2 && !marks.locked.contains(it.id) && it.title.contains(needle, true) }
    // Nothing is looked for below two characters.
    val show = { section: SearchTab -> needle.length >= 2 && (tab == SearchTab.All || tab == section) }
    LazyColumn(Modifier.fillMaxSize(), state = listState, contentPadding = PaddingValues(bottom = TabBarHeight)) {
        if (show(SearchTab.Chats) && chats.isNotEmpty()) {
            item(key = "chats") { SectionTitle("Chats") }
            items(chats, key = { "chat:" + it.id }) { c ->
                ResultRow(c.title, c.photoUrl, c.lastMessage?.let(::messagePreview).orEmpty()) { opener.open(c) }
            }
        }
        if (show(SearchTab.People) && people.isNotEmpty()) {
            item(key = "people") { SectionTitle("People") }
            items(people, key = { "person:" + it.id }) { user ->
                ResultRow(user.fullName.orEmpty(), user.photoUrl, user.nickname?.let { "@$it" }.orEmpty()) { opener.open(user) }
            }
        }
        if (show(SearchTab.Messages)) {
            item(key = "messages") { SectionTitle("Messages") }
            items(messageHits, key = { "message:" + it.id }) { m ->
                val title = all?.firstOrNull { it.id == m.conversationId }?.title.orEmpty()
                ResultRow(title, null, messagePreview(m)) { opener.openAt(m, onOpenAt) }
            }
            item(key = "messages-end") {
                val error = messageSearch.errorMessage()
                when {
                    messageSearch.loadingState.value -> Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = accentColor())
                    }
                    error != null -> NoteText(error)
                    messageSearch.endReached() -> if (messageHits.isEmpty()) NoteText("No messages found")
                    else -> LaunchedEffect(messageHits.size) { onLoadMore() }
                }
            }
        }
    }
}

@Composable
private fun SectionTitle(title: String) {
    AppText(title, AppTypography.caption.copy(fontWeight = FontWeight.SemiBold), mutedTextColor(), Modifier.padding(start = 18.dp, top = 14.dp, bottom = 4.dp))
}

@Composable
private fun NoteText(text: String) {
    AppText(text, previewStyle(), mutedTextColor(), Modifier.padding(horizontal = 18.dp, vertical = 12.dp))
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
