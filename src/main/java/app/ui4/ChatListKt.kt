/*
 * Shows the user's chat list with search, a selection mode for bulk actions, and dialogs for
 * muting, deleting and locking chats. Conversations and marks come from the app's `chats`, `marks`
 * and `look` state flows. `ChatListScreen` filters the conversations by the locked, archived and
 * pinned marks and by the search text, then hands the result to a `LazyColumn`. Realtime events
 * and recoveries feed a coalesced call to `reloadChats`. The snapshot list `selected` holds the
 * picked chat ids and is shared by the top bar, the rows, the back handlers and the dialogs.
 * `ConversationRow` and `messagePreview` build each row from a `Conversation` and its last
 * message.
 */
package app.ui4

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.GroupAdd
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.ChatMarks
import com.dallevio.mellatix.data.Coalesced
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Marks
import com.dallevio.mellatix.data.Message
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import modifiers.scrollAware

@Composable
fun ChatListScreen(
    onOpen: (Conversation) -> Unit,
    onOpenAt: (Conversation, String) -> Unit,
    onNewChat: () -> Unit,
    onNewGroup: () -> Unit,
) {
    // One app singleton supplies every source here. Each `collectAsState` makes this screen
    // recompose whenever the chats, marks or look flow emits.
    val app = MellatixApp.instance
    val scope = rememberCoroutineScope()
    val haptics = LocalHapticFeedback.current
    val conversationsState = app.chats.state.collectAsState()
    val marksState = app.marks.state.collectAsState()
    val marks by marksState
    val looks by app.look.state.collectAsState()

    // The `MutableState` object itself is kept as well as the delegate, so `reloadChats` can write
    // the error from inside coroutines.
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    val typingIds = remember { mutableStateOf<Set<String>>(emptySet()) }
    var query by rememberSaveable { mutableStateOf("") }
    var tab by rememberSaveable { mutableStateOf(SearchTab.All) }
    // Index of the message-search results page. It returns to 0 whenever the query or the tab
    // changes, and `onLoadMore` raises it by one.
    var page by remember { mutableStateOf(0) }
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current

    // `query` is saveable, so it can come back non-empty after recreation. In that case the field
    // takes focus again and the keyboard opens.
    LaunchedEffect(Unit) {
        if (query.isNotEmpty()) {
            focusRequester.requestFocus()
            keyboard?.show()
        }
    }

    val listState = rememberLazyListState()
    // Ids of the picked chats. A non-empty list puts the screen in selection mode, which swaps the
    // top bar, hides the floating button and enables the first back handler.
    val selected = remember { SnapshotStateList<String>() }
    val showArchivedState = rememberSaveable { mutableStateOf(false) }
    var showArchived by showArchivedState
    var menuOpen by remember { mutableStateOf(false) }
    // A non-null list holds the chat ids waiting for a mute duration and shows
    // `MuteDurationDialog`.
    val muteTargetsState = remember { mutableStateOf<List<String>?>(null) }
    var muteTargets by muteTargetsState
    var confirmDelete by remember { mutableStateOf(false) }
    // true locks the picked chats, false unlocks them, null hides the dialog
    var lockDialog by remember { mutableStateOf<Boolean?>(null) }

    // The warm-up runs first, and the full reload runs after it in the same coroutine.
    LaunchedEffect(Unit) {
        app.chats.warm()
        reloadChats(app, errorState, conversationsState)
    }

    // bursts of change events collapse into one reload
    val refresher = remember(scope) {
        Coalesced(scope, 600L) { reloadChats(app, errorState, conversationsState) }
    }
    LaunchedEffect(Unit) {
        // Every realtime event goes to `ChatEventHandler`, together with the coalesced refresher
        // and the typing id set it receives.
        app.realtime.events.collect(ChatEventHandler(app, refresher, typingIds))
    }
    LaunchedEffect(Unit) {
        // `drop(1)` skips the first value the recoveries flow emits. Each later value asks the
        // refresher to flush.
        app.realtime.recoveries.drop(1).collect { refresher.requestFlush() }
    }

    val trimmed = query.trim()
    // `needle` is the normalised search text. The title filter and both remote searches use it.
    val needle = searchKey(trimmed)
    // typing the lock code into the search field reveals the locked chats
    val unlocked by produceState(false, trimmed) {
        ChatMarkChecker(app, trimmed)
    }

    val conversations = conversationsState.value
    // The keys list the raw inputs, so the filtered list is rebuilt only when the chats, marks,
    // unlock result, archive toggle or search text change. A null chat list stays null, which the
    // content reads as still loading or failed.
    val visible = remember(conversations, unlocked, marks, showArchived, trimmed) {
        conversationsState.value?.let { all ->
            val shown = if (unlocked) {
                all.filter { marks.locked.contains(it.id) }
            } else {
                all.filter { !marks.locked.contains(it.id) }
                    .filter { showArchived || !marks.archived.contains(it.id) }
                    .filter { needle.isBlank() || it.title.contains(needle, ignoreCase = true) }
                    .filter { it.type != "Saved" || hasActivity(it) }
            }
            // For example, with the chats A, B, C and only C pinned, the list becomes C, A, B.
            val (pinned, rest) = shown.partition { marks.pinned.contains(it.id) }
            // Pinned chats go before the unpinned ones. `partition` keeps the source order inside
            // each group.
            pinned + rest
        }
    }

    // Locked chats are left out of the count, so the archive entry never reveals how many chats
    // are locked.
    val archivedCount = conversationsState.value
        ?.count { marks.archived.contains(it.id) && !marks.locked.contains(it.id) } ?: 0
    // The archive entry appears only in the plain list: something archived, no search text, and
    // the locked view not active.
    val showArchivedEntry = archivedCount > 0 && trimmed.isBlank() && !unlocked

    // `picked` is a copied set. The action lambdas below can clear `selected` and still pass the
    // ids they captured.
    val picked = selected.toSet()
    // Each `all…` flag is false for an empty pick. A mixed pick also gives false, so the next
    // toggle applies the mark to every picked chat. With two picked chats and one pinned,
    // `allPinned` is false and both get pinned.
    val allPinned = picked.isNotEmpty() && picked.all { marks.pinned.contains(it) }
    val allArchived = picked.isNotEmpty() && picked.all { marks.archived.contains(it) }
    val allLocked = picked.isNotEmpty() && picked.all { marks.locked.contains(it) }
    // An id that is not in the loaded list counts as not muted.
    val allMuted = picked.isNotEmpty() && picked.all { id -> conversations?.firstOrNull { it.id == id }?.isMuted == true }

    // The two back handlers never apply at once. Leaving selection mode comes first, and only with
    // nothing picked does back clear the search.
    BackHandler(selected.isNotEmpty()) { selected.clear() }

    val focusManager = LocalFocusManager.current
    // Back with a search typed resets the text, the tab, the focus and the keyboard, then scrolls
    // the list to its first row.
    BackHandler(selected.isEmpty() && query.length > 0) {
        query = ""
        tab = SearchTab.All
        focusManager.clearFocus()
        keyboard?.hide()
        scope.launch { listState.scrollToItem(0) }
    }

    val firstId = visible?.firstOrNull()?.id
    // When a different chat reaches the top and the list is already at index 0, it scrolls to 0
    // again so the new first row stays in view. A user scrolled further down is left where they
    // are.
    LaunchedEffect(firstId) {
        if (firstId != null && listState.firstVisibleItemIndex == 0) {
            listState.scrollToItem(0)
        }
    }

    // The lock code typed into the field opens the locked list, not search results.
    val searching = trimmed.isNotBlank() && !unlocked
    var searchFocused by remember { mutableStateOf(false) }
    // Collapsing is allowed only with an empty, unfocused field and no active search.
    val header = rememberCollapsingHeader(listState, !searching && !searchFocused && query.length == 0)
    // `toDp` on an integer in the density scope reads it as pixels. The result becomes the list's
    // top content padding.
    val headerHeight = with(LocalDensity.current) { header.getItemCount().toDp() }
    // An empty string is passed when not searching. Message search runs only for the All and
    // Messages tabs.
    val people = rememberPeopleSearch(if (searching) needle else "")
    val opener = rememberChatOpener(onOpen)
    val messageSearch = rememberMessageSearch(
        if (searching && (tab == SearchTab.Messages || tab == SearchTab.All)) needle else "",
        page,
    )
    val messageHits = rememberSearchHits(messageSearch)
    // A fresh scroll state is created whenever the tab, needle or page changes, and saved across
    // recreation under those keys.
    val searchListState = rememberSaveable(tab, needle, page, saver = LazyListState.Saver) { LazyListState() }

    Box(Modifier.fillMaxSize()) {
        ChatScaffold(
            looks.chatWallpaper,
            Modifier.fillMaxSize(),
            topBar = {
                if (selected.isNotEmpty()) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .statusBarsPadding()
                            .padding(horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        IconButton(onClick = { selected.clear() }) { Icon(Icons.Filled.Close, null) }
                        AppText(selected.size.toString(), titleStyle(), textColor(), Modifier.weight(1f))
                        // The mark is set to the opposite of `allPinned`, so one button both pins
                        // and unpins. The selection clears at once, while the coroutine keeps its
                        // own copy of the ids.
                        IconButton(onClick = {
                            scope.launch { app.marks.updateMarks("pinned", picked.toList(), !allPinned) }
                            selected.clear()
                        }) { Icon(Icons.Filled.PushPin, null) }
                        // Archiving follows the same toggle rule as pinning, based on
                        // `allArchived`.
                        IconButton(onClick = {
                            scope.launch { app.marks.updateMarks("archived", picked.toList(), !allArchived) }
                            selected.clear()
                        }) { Icon(Icons.Filled.Archive, null) }
                        // Chats all muted are unmuted at once; otherwise the duration dialog asks.
                        IconButton(onClick = SelectionConfirmAction(picked.toList(), allMuted, scope, selected, app, muteTargetsState)) {
                            // The bell icon shows the action to come: unmute when every picked
                            // chat is muted, mute otherwise.
                            Icon(if (allMuted) Icons.Filled.Notifications else Icons.Filled.NotificationsOff, null)
                        }
                        // Deletion only raises the confirmation flag. The real work happens in the
                        // dialog's confirm handler below.
                        IconButton(onClick = { confirmDelete = true }) { Icon(Icons.Filled.Delete, null) }
                        IconButton(onClick = { menuOpen = !menuOpen }) { Icon(Icons.Filled.MoreVert, null) }
                    }
                } else {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .statusBarsPadding()
                            .padding(horizontal = 16.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            AppText("Chats", titleStyle(), textColor(), Modifier.weight(1f))
                            IconButton(onClick = onNewGroup) { Icon(Icons.Filled.GroupAdd, "New group") }
                        }
                        TextField(
                            value = query,
                            onValueChange = {
                                query = it
                                page = 0
                            },
                            modifier = scrollAware(Modifier, header).onSizeChanged(FadeOutAnimation(header, 0))
                                .fillMaxWidth()
                                .focusRequester(focusRequester)
                                .onFocusChanged { searchFocused = it.isFocused },
                            singleLine = true,
                        )
                        if (searching) {
                            Row {
                                // One button per `SearchTab` entry. Picking one also resets the
                                // page.
                                SearchTab.entries.forEach { entry ->
                                    TextButton(onClick = {
                                        tab = entry
                                        page = 0
                                    }) { Text(entry.name) }
                                }
                            }
                        }
                    }
                }
            },
            content = {
                if (searching) {
                    SearchResults(
                        people,
                        needle,
                        searchListState,
                        opener,
                        messageHits,
                        messageSearch,
                        tab,
                        onOpenAt,
                        onLoadMore = { page++ },
                    )
                } else {
                    val shown = visible
                    // A null list means nothing is loaded yet. It shows the stored error with a
                    // retry button, or a spinner while there is no error.
                    if (shown == null) {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            val message = error
                            if (message != null) {
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    AppText(message, previewStyle(), mutedTextColor())
                                    TextButton(onClick = {
                                        scope.launch { reloadChats(app, errorState, conversationsState) }
                                    }) { Text("Retry") }
                                }
                            } else {
                                CircularProgressIndicator()
                            }
                        }
                    } else {
                        LazyColumn(
                            Modifier.fillMaxSize(),
                            state = listState,
                            contentPadding = PaddingValues(top = headerHeight),
                            content = ArchiveListLambda(showArchivedEntry, shown, showArchivedState, archivedCount, selected, onOpen, haptics, typingIds, marksState),
                        )
                    }
                }
            },
        )

        // The overflow menu shows only while the flag is set and the selection is non-empty. Its
        // item opens the lock dialog with the opposite of `allLocked`: true locks, false unlocks.
        if (menuOpen && selected.isNotEmpty()) {
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(top = 52.dp, end = 12.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(menuColor())
            ) {
                Row(
                    Modifier
                        .pressable(onClick = {
                            menuOpen = false
                            lockDialog = !allLocked
                        })
                        .padding(horizontal = 16.dp, vertical = 13.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AppIcon(if (allLocked) Icons.Filled.LockOpen else Icons.Filled.Lock, textColor(), 20.dp)
                    AppText(
                        if (allLocked) "Unlock" else "Lock",
                        AppTypography.menuItem,
                        textColor(),
                        Modifier.padding(start = 14.dp),
                    )
                }
            }
        }

        // The new-chat button is hidden in selection mode.
        if (selected.isEmpty()) {
            AppFab(
                Icons.Filled.Edit,
                "New chat",
                Modifier
                    .align(Alignment.BottomEnd)
                    .navigationBarsPadding()
                    .padding(end = 22.dp, bottom = fabBottomPadding()),
                58.dp,
                true,
                onClick = onNewChat,
            )
        }
    }

    // The targets are cleared before the mute starts, so the dialog closes at once. The coroutine
    // uses the captured list.
    muteTargets?.let { targets ->
        MuteDurationDialog(
            targets.size,
            onDismiss = { muteTargets = null },
            onPick = { duration ->
                muteTargets = null
                scope.launch { app.chats.muteConversations(targets, duration) }
            },
        )
    }

    if (confirmDelete) {
        // `selected` is still intact while the dialog is open. One picked chat gives the singular
        // title; three give "Delete 3 chats?".
        val title = if (selected.size == 1) "Delete this chat?" else "Delete ${selected.size} chats?"
        ConfirmDialog(
            title,
            "It goes from your list, with everything in it. The other person keeps their own copy.",
            "Delete",
            true,
            onConfirm = {
                confirmDelete = false
                selected.clear()
                scope.launch {
                    deleteConversations(picked.toList(), app, errorState, conversationsState)
                    reloadChats(app, errorState, conversationsState)
                }
            },
            onDismiss = { confirmDelete = false },
        )
    }

    // A non-null `lockDialog` shows the dialog for the picked chats. `true` locks them and `false`
    // unlocks them.
    lockDialog?.let { lock ->
        LockChatsDialog(lock, picked.toList(), onDismiss = { lockDialog = null }) {
            lockDialog = null
            selected.clear()
            // After an unlock the search text, which held the code that revealed the locked list,
            // is cleared, so the screen returns to the plain list.
            if (!lock) query = ""
        }
    }
}

/**
 * Locks ([lock]) or unlocks the chats [ids] behind the code typed into [LockCodeContent]; [onDone]
 * runs once the code is taken.
 */
@Composable
fun LockChatsDialog(lock: Boolean, ids: List<String>, onDismiss: () -> Unit, onDone: () -> Unit) {
    val app = MellatixApp.instance
    // a first lock has to set the code, so it is typed twice
    val confirm = lock && !app.marks.hasSecret()
    // These states are owned here and passed into `LockCodeContent`, so the typed code, the repeat
    // entry and the error live as long as this composable.
    val codeState = remember { mutableStateOf("") }
    val errorText = remember { mutableStateOf<String?>(null) }
    val repeatState = remember { mutableStateOf("") }
    Dialog(onDismissRequest = onDismiss) {
        LockCodeContent(confirm, lock, ids.size, true, onDismiss, { code ->
            // A first code is typed twice, and the two must match.
            if (confirm && repeatState.value != code) {
                errorText.value = "Check the code"
            } else {
                // Every accepted code is stored with `setSecret` before `updateLocked` applies it
                // to the ids, and `onDone` runs only after both calls return.
                app.marks.setSecret(code)
                app.marks.updateLocked(code, ids, lock)
                onDone()
            }
        }, codeState, errorText, repeatState)
    }
}

/**
 * Code-entry dialog that passes the typed code to `onDone` only when it is valid.
 * `ChatMarks.isValidCode` must accept it, and when `confirm` is set the second field must match
 * exactly. Otherwise tapping the action shows "Check the code" and `onDone` is not called. Any
 * edit in either field clears the error. The title shows the action and the count, for example
 * "Lock (3)".
 */
@Composable
fun RenameChatDialog(
    lock: Boolean,
    confirm: Boolean,
    count: Int,
    onDismiss: () -> Unit,
    onDone: (String) -> Unit,
) {
    var code by remember { mutableStateOf("") }
    var repeat by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    // Recomputed on every recomposition, so it always reflects both current fields.
    val isValid = ChatMarks.isValidCode(code) && (!confirm || repeat == code)

    AppDialog(onDismiss) {
        Column(Modifier.padding(20.dp)) {
            Text(if (lock) "Lock ($count)" else "Unlock ($count)")
            OutlinedTextField(
                value = code,
                onValueChange = {
                    code = it
                    error = null
                },
                singleLine = true,
            )
            if (confirm) {
                OutlinedTextField(
                    value = repeat,
                    onValueChange = {
                        repeat = it
                        error = null
                    },
                    singleLine = true,
                )
            }
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Row {
                TextButton(onClick = onDismiss) { Text("Cancel") }
                TextButton(onClick = {
                    if (isValid) onDone(code) else error = "Check the code"
                }) { Text(if (lock) "Lock" else "Unlock") }
            }
        }
    }
}

@Composable
fun ConversationRow(
    conversation: Conversation,
    typing: Boolean,
    selected: Boolean,
    pinned: Boolean,
    locked: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // The session user id decides whether the last message counts as mine and who counts as the
    // peer in a direct chat.
    val selfId = MellatixApp.instance.session.userId
    val lastMessage = conversation.lastMessage
    val isMine = lastMessage != null && lastMessage.senderUserId == selfId
    // Only a direct chat can show the deleted-peer look. It applies when any member other than the
    // user is deleted.
    val peerDeleted = conversation.type == "Direct" &&
        conversation.members.any { it.id != selfId && it.isDeleted }
    // Delivery status is computed only for the user's own last message. `isMine` already proves
    // `lastMessage` non-null, so `!!` cannot fail here. Other rows get `Sent`, which is never
    // drawn because the status icon also depends on `isMine`.
    val status = if (isMine) {
        deliveryStatus(conversation, selfId, parseInstant(lastMessage!!.createdAt))
    } else {
        DeliveryStatus.Sent
    }
    val hasUnread = conversation.unreadCount > 0

    Row(
        Modifier
            .fillMaxWidth()
            .background(if (selected) accentColor().copy(alpha = 0.1f) else Color.Transparent)
            .pressable(onLongClick = onLongClick, onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box {
            Avatar(
                conversation.title,
                conversation.photoUrl,
                52.dp,
                saved = conversation.type == "Saved",
                deleted = peerDeleted,
            )
            // The online dot appears only in direct chats, when some other member is online. It is
            // drawn as a ring in the background colour around a badge-coloured core.
            if (conversation.type == "Direct" && conversation.members.any { it.id != selfId && it.isOnline }) {
                Box(
                    Modifier
                        .align(Alignment.BottomEnd)
                        .size(16.dp)
                        .clip(CircleShape)
                        .background(backgroundColor())
                        .padding(3.dp)
                        .clip(CircleShape)
                        .background(badgeColor())
                )
            }
            // In selection mode a check badge covers the same corner, drawn after the online dot
            // so it sits on top.
            if (selected) {
                Box(
                    Modifier
                        .align(Alignment.BottomEnd)
                        .size(20.dp)
                        .clip(CircleShape)
                        .background(backgroundColor())
                        .padding(1.dp)
                        .clip(CircleShape)
                        .background(accentColor()),
                    contentAlignment = Alignment.Center,
                ) {
                    AppIcon(Icons.Filled.Check, backgroundColor(), 13.dp, contentDescription = "Picked")
                }
            }
        }
        Column(
            Modifier
                .weight(1f)
                .padding(start = 14.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AppText(conversation.title, titleStyle(), modifier = Modifier.weight(1f), maxLines = 1)
                if (isMine) {
                    val (icon, label) = statusIcon(status)
                    AppIcon(
                        icon,
                        if (status == DeliveryStatus.Read) readTickColor() else mutedTextColor(),
                        16.dp,
                        Modifier.padding(end = 4.dp),
                        label,
                    )
                }
                if (conversation.isMuted) {
                    AppIcon(Icons.Filled.NotificationsOff, mutedTextColor(), 14.dp, Modifier.padding(end = 4.dp), "Muted")
                }
                if (locked) {
                    AppIcon(Icons.Filled.Lock, mutedTextColor(), 14.dp, Modifier.padding(end = 4.dp), "Locked")
                }
                if (pinned) {
                    AppIcon(Icons.Filled.PushPin, mutedTextColor(), 14.dp, Modifier.padding(end = 4.dp), "Pinned")
                }
                // The time comes from the last message, or from the chat's last activity when
                // there is none. It is tinted with the accent colour while unread messages exist.
                AppText(
                    formatListTime(lastMessage?.createdAt ?: conversation.lastActivityAt),
                    AppTypography.caption,
                    if (hasUnread) accentColor() else timeColor(),
                )
            }
            Row(Modifier.padding(top = 3.dp), verticalAlignment = Alignment.CenterVertically) {
                // The first matching case wins: typing beats everything, a chat with no messages
                // shows a deleted-peer or empty text, a deleted last message shows a notice, and
                // only then the user's own messages get the "You: " prefix.
                val preview = when {
                    typing -> "typing\u2026"
                    lastMessage == null && peerDeleted -> "No messages"
                    lastMessage == null -> "No messages yet"
                    lastMessage.isDeleted -> "Message deleted"
                    else -> (if (isMine) "You: " else "") + messagePreview(lastMessage)
                }
                // The mention prefix and the @ badge are hidden while the peer is typing.
                val mentioned = conversation.unreadMentions > 0 && !typing
                // Backgrounds with luminance above 0.5 (light themes) use a fixed darker colour
                // for mentions instead of the accent.
                val mentionColor = if (backgroundColor().luminance() > 0.5f) Color(0xFF7D4D00) else accentColor()
                // A single mention reads "Mentioned you" followed by a separator. Three mentions
                // add a multiplication sign and 3.
                if (mentioned) {
                    AppText(
                        if (conversation.unreadMentions > 1) {
                            "Mentioned you \u00d7${conversation.unreadMentions} \u00b7 "
                        } else {
                            "Mentioned you \u00b7 "
                        },
                        previewStyle().copy(fontWeight = FontWeight.SemiBold),
                        mentionColor,
                        maxLines = 1,
                    )
                }
                AppText(
                    preview,
                    previewStyle(),
                    when {
                        typing -> accentColor()
                        hasUnread -> textColor().copy(alpha = 0.85f)
                        else -> mutedTextColor()
                    },
                    Modifier.weight(1f),
                    1,
                )
                if (mentioned) {
                    Box(
                        Modifier
                            .padding(start = 8.dp)
                            .size(22.dp)
                            .clip(CircleShape)
                            .background(badgeColor()),
                        contentAlignment = Alignment.Center,
                    ) {
                        AppText("@", AppTypography.badge.copy(fontWeight = FontWeight.Bold), onBadgeColor())
                    }
                }
                // The unread badge sits 4dp after the @ badge, or 8dp after the preview when there
                // is no mention. It also receives the muted flag.
                if (hasUnread) {
                    UnreadBadge(
                        conversation.unreadCount,
                        Modifier.padding(start = if (mentioned) 4.dp else 8.dp),
                        conversation.isMuted,
                    )
                }
            }
        }
    }
}

/**
 * Adds one `ConversationRow` per conversation to a lazy list. The item key is the chat id, so rows
 * keep their state when pinning or new messages reorder the list.
 */
fun LazyListScope.addChatItems(
    selected: SnapshotStateList<String>,
    onOpen: (Conversation) -> Unit,
    haptics: HapticFeedback,
    typingIds: MutableState<Set<String>>,
    marks: State<Marks>,
    conversations: List<Conversation>,
) {
    items(conversations, key = { it.id }, contentType = { "conversation" }) { c ->
        val current = marks.value
        ConversationRow(
            conversation = c,
            typing = typingIds.value.contains(c.id),
            selected = selected.contains(c.id),
            pinned = current.pinned.contains(c.id),
            locked = current.locked.contains(c.id),
            onClick = {
                if (selected.isNotEmpty()) {
                    // In selection mode a tap toggles the chat: `remove` returns false when the id
                    // was absent, and then it is added. Without a selection, the tap opens the
                    // chat.
                    if (!selected.remove(c.id)) selected.add(c.id)
                } else {
                    onOpen(c)
                }
            },
            onLongClick = {
                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                if (!selected.remove(c.id)) selected.add(c.id)
            },
        )
    }
}

/**
 * Reloads the chats and updates the error state. Success always clears the error. A failure
 * records `Api.errorMessage` only while no list has loaded, so an existing list is never replaced
 * by an error screen.
 */
suspend fun reloadChats(
    app: MellatixApp,
    error: MutableState<String?>,
    conversations: State<*>,
) {
    runCatching { app.chats.reload() }
        .onSuccess { error.value = null }
        .onFailure {
            // keep showing the cached list instead of an error
            if (conversations.value == null) error.value = Api.errorMessage(it)
        }
}

// a saved-messages chat counts once something happened after its creation
fun hasActivity(conversation: Conversation): Boolean {
    if (conversation.lastMessage != null) return true
    // A timestamp that cannot be parsed counts as activity, so the chat stays visible.
    val created = parseInstant(conversation.createdAt) ?: return true
    val updated = parseInstant(conversation.lastActivityAt) ?: return true
    // Activity must come more than 3 seconds after creation. An update 2 seconds after creation
    // keeps the chat hidden; one 5 seconds after shows it.
    return updated.isAfter(created.plusSeconds(3L))
}

fun titleStyle(): TextStyle = AppTypography.rowTitle.copy(fontWeight = FontWeight.SemiBold)

/**
 * Preview text is fixed at 15sp normal weight, whatever size and weight the base preview style
 * has.
 */
fun previewStyle(): TextStyle = AppTypography.preview.copy(fontSize = 15.sp, fontWeight = FontWeight.Normal)

/**
 * Builds a one-line summary of a message. A call log takes over the whole result, and the body is
 * not shown. Otherwise a label for the first attachment and the body text are joined with a
 * separator, and a part that is missing or blank is dropped.
 */
fun messagePreview(message: Message): String {
    val log = message.call
    if (log != null) {
        val kind = if (log.isVideo) "Video call" else "Voice call"
        return when {
            // `replace` rewrites the word "call" inside the kind, so "Video call" becomes "Video
            // call ringing…" and "Voice call" becomes "Voice call in progress".
            log.status == "Ringing" -> "\uD83D\uDCDE " + kind.replace("call", "call ringing\u2026")
            log.status == "Active" -> "\uD83D\uDCDE " + kind.replace("call", "call in progress")
            // A call that is neither ringing nor active and not ended counts as missed. The
            // chained `replace` calls lower-case the kind after "Missed", giving "Missed video
            // call".
            log.isEnded -> "\uD83D\uDCDE " + kind
            else -> ("\uD83D\uDCDE Missed " + kind)
                .replace("Missed Video", "Missed video")
                .replace("Missed Voice", "Missed voice")
        }
    }
    // Only the first attachment decides the label, and the checks run in order, so an attachment
    // flagged as both image and file shows as a photo.
    val attachment = message.attachments?.firstOrNull()
    val label = when {
        attachment == null -> null
        attachment.isImage -> "\uD83D\uDCF7 Photo"
        attachment.isLocation -> "\uD83D\uDCCD Location"
        attachment.isVoice -> "\uD83C\uDFA4 Voice message (" + formatDuration(attachment.durationMs) + ")"
        attachment.isAudio -> "\uD83C\uDFB5 Audio"
        attachment.isVideo -> "\uD83C\uDFA5 Video"
        // A file with a blank or missing name falls back to the word "File".
        attachment.isFile -> "\uD83D\uDCCE " + (attachment.name?.takeIf { it.isNotBlank() } ?: "File")
        else -> "\uD83D\uDCCE File"
    }
    val text = message.body.orEmpty()
    // A photo with the caption "hi" gives the photo label, the separator and "hi". A message with
    // only text gives the text alone. One with neither gives an empty string.
    return listOfNotNull(label, if (text.isNotBlank()) text else null).joinToString(" \u00b7 ")
}
