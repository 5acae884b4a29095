package app.ui4

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.User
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

/**
 * What search opens a chat with: a person's direct chat is looked up in the list, or started on
 * the server, in this scope, then handed to [onOpen].
 */
@Composable
fun rememberChatOpener(onOpen: (Conversation) -> Unit): ChatScreenState {
    val scope = rememberCoroutineScope()
    return remember(onOpen) { ChatScreenState(scope, onOpen) }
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
 * The search results for two or more characters ([ConversationListContent]), in the sections the
 * [tab] shows: Chats (titles holding [needle]; locked chats stay out), People and Messages.
 * Reaching the last message hit asks for more.
 */
@Composable
fun SearchResults(
    people: List<User>,
    needle: String,
    listState: LazyListState,
    opener: ChatScreenState,
    messageHits: List<Message>,
    messageSearch: SearchState,
    tab: SearchTab,
    onOpenAt: (Conversation, String) -> Unit,
    onLoadMore: () -> Unit,
) {
    val app = MellatixApp.instance
    val all by app.chats.state.collectAsState()
    val marks = app.marks.state.collectAsState()
    val haptics = LocalHapticFeedback.current
    // Search rows aren't picked, and show no typing.
    val picked = remember { SnapshotStateList<String>() }
    val typing = remember { mutableStateOf(emptySet<String>()) }
    val show = { section: SearchTab -> needle.length >= 2 && (tab == SearchTab.All || tab == section) }
    val chats = if (show(SearchTab.Chats)) all.orEmpty().filter { !marks.value.locked.contains(it.id) && it.title.contains(needle, true) } else emptyList()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val openAt: (Any?, Any?) -> Unit = { conversationId, messageId ->
        val known = all?.firstOrNull { it.id == conversationId }
        if (known != null) onOpenAt(known, messageId as String)
        else scope.launch {
            runCatching { app.api.messenger.conversation(conversationId as String) }.onSuccess { onOpenAt(it, messageId as String) }
                .onFailure { Toast.makeText(context, "Couldn't open this chat", Toast.LENGTH_SHORT).show() }
        }
    }
    LazyColumn(Modifier.fillMaxSize(), state = listState, contentPadding = PaddingValues(bottom = TabBarHeight)) {
        ConversationListContent(
            chats, ArrayList(if (show(SearchTab.People)) people else emptyList()), needle, opener, messageHits, messageSearch, app,
            openAt, messageSearch.loadingState.value, picked, { opener.onOpenChat.invoke(it) }, haptics, typing, marks,
        ).invoke(this)
        if (messageHits.isNotEmpty() && !messageSearch.endReached() && !messageSearch.loadingState.value) {
            item(key = "messages-more") { LaunchedEffect(messageHits.size) { onLoadMore() } }
        }
    }
}

/** A spinner in a list row, while results load. */
@Composable
fun LoadingRow() {
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = accentColor())
    }
}

/** Why the message search shows nothing: its error, or that nothing matched. */
@Composable
fun NoteRow(search: SearchState) {
    val text = search.errorMessage() ?: if (search.term.length >= 2 && search.results.isEmpty()) "No messages found" else return
    AppText(text, previewStyle(), mutedTextColor(), Modifier.padding(horizontal = 18.dp, vertical = 12.dp))
}
