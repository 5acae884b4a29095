/*
 * Shows the find-friends screen in one of four states, checked in order: a prompt for contacts
 * access, a retryable error while no contacts have loaded, the contact list, or a loading view. In
 * the list state, the trimmed search query filters the friends list and the grouped matched and
 * invitable sections. The rows that remain are flattened into one list of typed rows, which the
 * LazyColumn draws by type. A parallel list gives each row a section letter for the index bar. The
 * pull-to-refresh indicator and a sync progress badge share the top centre of the box, and only
 * one of them is drawn at a time.
 */
package app.ui4

import android.Manifest
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Friend
import com.dallevio.mellatix.data.PhoneContact
import app.ui2.ContactMatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BoxScope.FindFriendsContent(
    showSelfItem: Boolean,
    contacts: List<Friend>?,
    friends: List<Friend>,
    pullState: PullRefreshState,
    hasContactsPermission: MutableState<Boolean>,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    errorMessage: MutableState<String?>,
    navigator: CoroutineScope,
    app: MellatixApp,
    context: Context,
    searchResults: State<GroupedContactLists?>,
    banner: SyncBanner,
    searchQuery: MutableState<String>,
    contactsNote: MutableState<String?>,
    listState: LazyListState,
    topPadding: Dp,
    onFriendTap: (Friend) -> Unit,
    onInviteTap: (PhoneContact) -> Unit,
    onOpenChatId: (String) -> Unit,
    sharedCard: MutableState<SelectedContact?>,
    resultsState: MutableState<Any?>,
    isLoading: State<Boolean>,
    isRefreshing: MutableState<Boolean>,
    topInset: Dp,
) {
    // The same bottom inset is applied to the list's content padding, the index bar and the
    // non-list states, so they all clear the bar together.
    val bottomInset = if (showSelfItem) 0.dp else BottomBarHeight
    val modifier = Modifier.padding(top = topInset, bottom = bottomInset)
    // This flag is remembered only inside this composable and passed to the assistant row's
    // action. Its start state therefore stays apart from resultsState.
    val assistantStarting = remember { mutableStateOf<Any?>(false) }
    // Permission is checked first, so no other state can appear without contacts access. The
    // result of the READ_CONTACTS request comes back through the launcher's own callback.
    if (!hasContactsPermission.value) {
        ErrorState(icon = PeopleIcon, title = "Find people you know", message = "See which of your contacts use Mellatix. Numbers are checked privately and never kept on our server.", modifier = modifier, action = { Button(onClick = { permissionLauncher.launch(arrayOf(Manifest.permission.READ_CONTACTS)) }) { Text("Allow contacts access") } })
    } else if (errorMessage.value != null && contacts == null) {
        // The message is cleared before refreshContacts runs. With contacts still null, the next
        // recomposition falls to the loading view rather than showing this error again.
        ErrorState(icon = WarningIcon, title = "Couldn't check your contacts", message = errorMessage.value!!, modifier = modifier, action = { Button(onClick = { errorMessage.value = null; navigator.launch { refreshContacts(app, context, errorMessage, false, false) } }) { Text("Try again") } })
    } else if (contacts != null && searchResults.value != null) {
        val currentQuery = searchQuery.value.trim()
        val matches = searchResults.value!!
        // ContactMatcher is built again for every element tested. The third argument passes
        // whether the query is empty. Each remember reruns its filter only when its source list or
        // the query changes.
        val matchedSections = remember(matches.friends, currentQuery) { SectionIndex.filterSections(matches.friends as List<LetterGroup>, { ContactMatcher(currentQuery, 5)(it!!) as Boolean }, currentQuery.isEmpty()) }
        // An empty query keeps every friend. Otherwise the match is a case-insensitive substring
        // test on the name, so the query "an" keeps "Dana".
        val filteredFriends = remember(friends, currentQuery) { friends.filter { currentQuery.isEmpty() || it.name.contains(currentQuery, ignoreCase = true) } }
        val filteredOthers = remember(matches.others, currentQuery) { SectionIndex.filterSections(matches.others as List<LetterGroup>, { ContactMatcher(currentQuery, 6)(it!!) as Boolean }, currentQuery.isEmpty()) }
        val note = contactsNote.value
        val items = remember(note, filteredFriends, matchedSections, filteredOthers, currentQuery, showSelfItem) {
            buildList<Keyed> {
                if (showSelfItem) add(SavedKey.INSTANCE)
                if (note != null) add(NoteKey(note))
                // The count covers both the plain friends and every item in the matched sections.
                // For example, 2 friends plus sections of 3 and 1 items give "On Mellatix · 6",
                // while zero gives the header with no count.
                val matchCount = filteredFriends.size + matchedSections.sumOf { it.items.size }
                add(Section(if (matchCount == 0) "On Mellatix" else "On Mellatix · $matchCount"))
                filteredFriends.forEach { add(FriendItem(it)) }
                // Shown only when both on-Mellatix groups are empty. The invite section can still
                // follow it.
                if (filteredFriends.isEmpty() && matchedSections.isEmpty()) add(HintItem(if (currentQuery.isEmpty()) "None of your contacts use Mellatix yet. Invite them below." else "No one here matches \"$currentQuery\"."))
                // Each matched section adds a LetterKey tagged "friends", then its items cast to
                // Friend.
                matchedSections.forEach { section -> add(LetterKey(section.letter, "friends")); section.items.forEach { add(FriendItem(it as Friend)) } }
                // The invite header is added only when at least one invitable section survives
                // filtering.
                if (filteredOthers.isNotEmpty()) {
                    add(Section("Invite to Mellatix"))
                    filteredOthers.forEach { section -> add(LetterKey(section.letter, "invite")); section.items.forEach { add(InviteItem(it as PhoneContact)) } }
                }
            }
        }
        // Section letter of each row for the index bar; rows before the first section take the first letter.
        val letters = remember(items) {
            // runningFold carries the latest LetterKey letter forward, and drop(1) removes the
            // seed so the list has one entry per row. For example, [Section, FriendItem,
            // LetterKey("B"), FriendItem] gives [null, null, "B", "B"]. The fallback then turns it
            // into all "B". If the list has no LetterKey, every entry stays null.
            val itemLetters = items.runningFold(null as String?) { letter, item -> if (item is LetterKey) item.letter else letter }.drop(1)
            val fallback = itemLetters.firstNotNullOfOrNull { it }
            itemLetters.map { it ?: fallback }
        }
        // pullRefresh sits on the outer box, so a pull gesture over the list drives pullState.
        Box(Modifier.fillMaxSize().pullRefresh(pullState)) {
            // The top padding adds topPadding to topInset, and the bottom padding adds 24dp to the
            // same bottom inset.
            LazyColumn(state = listState, contentPadding = PaddingValues(top = topPadding + topInset, bottom = 24.dp + bottomInset)) {
                items(items.size) { index ->
                    when (val item = items[index]) {
                        is SavedKey -> {
                            // Saved Messages marks resultsState while it starts; the assistant keeps a flag of its own.
                            FindFriendsPushNotificationCard(OpenConversationAction(1, app, onOpenChatId, navigator, resultsState, contactsNote))
                            FindAssistantRow(OpenConversationAction(0, app, onOpenChatId, navigator, assistantStarting, contactsNote))
                        }
                        is NoteKey -> FindEmptyText(item.text)
                        is FriendItem -> FindFriendRow(friend = item.friend, onClick = { onFriendTap(item.friend) }, onLongClick = { sharedCard.value = SelectedContact(item.friend) })
                        is InviteItem -> FindInviteRow(contact = item.contact, onClick = { onInviteTap(item.contact) })
                        is LetterKey -> if (item.section == "invite") InviteSectionHeader(item.letter) else SectionHeader(item.letter)
                        is Section -> SectionHeader(item.text)
                        is HintItem -> FindEmptyText(item.text)
                    }
                }
            }
            // getOrNull gives null for -1, which the bar hands on once let go, and for an index past the
            // last row, instead of throwing.
            FindFriendsIndexBar(listState, Modifier.fillMaxSize().padding(top = topInset, end = 1.dp, bottom = bottomInset), { index: Int -> letters.getOrNull(index) })
            // The progress badge replaces the pull indicator only while loading is true and the
            // banner has progress. In every other case the indicator is shown and follows
            // isRefreshing.
            if (isLoading.value && banner.progress != null) {
                // The badge is a 40dp circle, placed 12dp below the top inset, with a 20dp
                // progress ring in its centre.
                Box(Modifier.align(Alignment.TopCenter).padding(top = topInset + 12.dp).size(40.dp).clip(CircleShape).background(SurfaceColor), contentAlignment = Alignment.Center) {
                    SyncBannerCard(banner.progress, size = 20.dp, strokeWidth = 2.dp)
                }
            } else {
                PullRefreshIndicator(refreshing = isRefreshing.value, state = pullState, modifier = Modifier.align(Alignment.TopCenter).padding(top = topInset), backgroundColor = SurfaceColor, contentColor = AccentColor)
            }
        }
    } else {
        // The loading view is centred and uses the same inset padding as the error states.
        Column(Modifier.align(Alignment.Center).then(modifier), horizontalAlignment = Alignment.CenterHorizontally) {
            // Progress is passed only while the banner is active. Otherwise the card gets null.
            SyncBannerCard(if (banner.isActive) banner.progress else null)
            LoadingState("Looking for your contacts on Mellatix…", BodyStyle, MutedTextColor, Modifier.padding(top = 16.dp))
        }
    }
}
