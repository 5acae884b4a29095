/*
 * Renders the chat list and contacts screen, keeping its contact state in step with the contacts
 * permission and the lifecycle. ChatListContent reads the look and contact snapshots and tracks
 * the READ_CONTACTS grant and whether the screen is resumed. It restarts background contact work
 * whenever either of those changes. A pull-to-refresh state drives LoadingIndicatorJob, and the
 * collected states go to ContactsScreen in the header and FindFriendsContent in the body of a
 * GlassSection. refreshContacts reports a refresh's outcome through an error-message state.
 */
package app.ui4

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.ContactsSnapshot
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Looks
import java.util.WeakHashMap
import app.ui.chat2.rememberMediaListState

/**
 * Grouped lists keyed by snapshot. Weak keys let an entry go once its snapshot is no longer
 * strongly referenced, and a null snapshot is a valid key.
 */
@JvmField
val contactCache: WeakHashMap<ContactsSnapshot?, GroupedContactLists> = WeakHashMap()

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChatListContent(
    isStartChat: Boolean,
    onOpenChat: (Conversation) -> Unit,
    onOpenDetails: (Conversation) -> Unit,
) {
    val ctx = LocalContext.current
    val app = MellatixApp.instance
    // The cast throws ClassCastException if the look state holds any other type.
    val s = app.look.state.collectAsState().value as Looks
    val coroutine = rememberCoroutineScope()
    val progress = collectProgress(app.contacts.progress)
    // Checked only on first composition. Later changes reach it only through the callback and
    // coroutine that receive this state.
    val hasPermission = remember {
        mutableStateOf(
            value = ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED,
        )
    }
    val contacts by app.contacts.snapshots.collectAsState()
    val groupedContacts = contacts?.friends
    val suggestedFriends = contacts?.featured ?: emptyList()
    // Grouping cached for this snapshot, if any, shown until the producer delivers
    val filteredContactsState = remember(contacts) {
        // WeakHashMap has no locking of its own, so reads hold the map's monitor.
        synchronized(contactCache) {
            contactCache[contacts]
        }
    }
    // Starts from the cached grouping, or null when none is cached, and relaunches its producer
    // each time the contacts snapshot changes.
    val contactsState = produceState<GroupedContactLists?>(
        initialValue = filteredContactsState,
        key1 = contacts,
    ) {
        ContactSnapshotLoader(snapshots = contacts)
    }
    val errorState = remember {
        mutableStateOf<String?>(
            value = null,
        )
    }
    val resultsState = remember {
        mutableStateOf<Any?>(
            value = null,
        )
    }
    val queryState = rememberSaveable { mutableStateOf("") }
    val archivedExpanded = remember {
        mutableStateOf(
            value = false,
        )
    }
    // Starts false. Each flip of archivedExpanded cancels the running producer and launches
    // showAfterDelay again with this producer scope.
    val showArchivedRow = produceState(
        initialValue = false,
        key1 = archivedExpanded.value,
    ) {
        showAfterDelay(this, archivedExpanded)
    }
    val lazyGridState = remember {
        mutableStateOf<String?>(
            value = null,
        )
    }
    val selectionState = remember {
        mutableStateOf<SelectedContact?>(
            value = null,
        )
    }
    val listState = rememberLazyListState()
    val contactLifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner gets a fresh state seeded from its current lifecycle
    // state. The observer below keeps it current.
    val contactLifecycleActive = remember(contactLifecycleOwner) {
        mutableStateOf(
            value = contactLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED,
        )
    }
    // Each result of the multi-permission request is handed to a ContactsPermissionCallback built
    // with the context and hasPermission.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { ContactsPermissionCallback(ctx, hasPermission, 0)(it) },
    )
    LaunchedEffect(
        key1 = hasPermission.value,
    ) {
        ContactsPermissionCoroutine(
            ctx = ctx,
            requestPermissionLauncher = requestPermissionLauncher,
            hasPermission = hasPermission,
        )
    }
    // Any lifecycle event recomputes whether the owner is resumed. Removing the observer on
    // dispose stops an old owner from writing into this state.
    DisposableEffect(key1 = contactLifecycleOwner) {
        val observer = LifecycleEventObserver { owner, _ -> contactLifecycleActive.value = owner.lifecycle.currentState == Lifecycle.State.RESUMED }
        contactLifecycleOwner.lifecycle.addObserver(observer)
        onDispose { contactLifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Keyed on both values, so GroupSaveCoroutine is cancelled and restarted when the permission
    // changes or when the screen enters or leaves the resumed state.
    LaunchedEffect(
        key1 = hasPermission.value,
        key2 = contactLifecycleActive.value,
    ) {
        GroupSaveCoroutine(
            hasPermission = hasPermission,
            contactLifecycleActive = contactLifecycleActive,
            app = app,
            context = ctx,
            errorState = errorState,
        )
    }
    // archivedExpanded serves as the refreshing flag. The job runs in the remembered scope, so it
    // is cancelled when this composable leaves the composition.
    val uiState = rememberPullRefreshState(
        refreshing = archivedExpanded.value,
        onRefresh = { coroutine.launch { LoadingIndicatorJob(archivedExpanded, app, ctx, errorState) } },
    )
    // All three must hold. With permission and friends loaded but no grouping cached or produced
    // yet, this is false and showSearch is off.
    val contactsReady =
        hasPermission.value && groupedContacts != null && contactsState.value != null
    val suppressedState = remember {
        mutableStateOf(
            value = false,
        )
    }
    val textFieldFocusRequester = remember {
        FocusRequester()
    }
    val nav = LocalSoftwareKeyboardController.current
    // Active only while contacts are ready, the search field is not focused and the query is
    // empty. Typing one character makes the length 1 and turns it off.
    val contactSearchState = rememberMediaListState(
        gridState = listState,
        isActive = contactsReady && !suppressedState.value && queryState.value.length == 0,
    )
    // The Int from getItemCount is treated as pixels and converted with the current density, so 48
    // at density 2.0 gives 24.dp.
    val topPadding = with(LocalDensity.current) {
        contactSearchState.getItemCount().toDp()
    }
    val opener = rememberChatOpener(onOpenChat)
    // Header and body share queryState, listState and the coroutine scope, and the body also gets
    // the section's inset as topInset.
    GlassSection(
        glassEnabled = s.glassBar,
        modifier = Modifier.fillMaxSize(),
        header = {
            ContactsScreen(
                isStartChat = isStartChat,
                showSearch = contactsReady,
                glassState = contactSearchState,
                scope = coroutine,
                listState = listState,
                keyboard = nav,
                focusRequester = textFieldFocusRequester,
                query = queryState,
                searchFocused = suppressedState,
            ).content(this)
        },
        content = {
            FindFriendsContent(
                showSelfItem = isStartChat,
                contacts = groupedContacts,
                friends = suggestedFriends,
                pullState = uiState,
                hasContactsPermission = hasPermission,
                permissionLauncher = requestPermissionLauncher,
                errorMessage = errorState,
                navigator = coroutine,
                app = app,
                context = ctx,
                searchResults = contactsState,
                banner = progress,
                searchQuery = queryState,
                contactsNote = lazyGridState,
                listState = listState,
                topPadding = topPadding,
                onFriendTap = { opener.openChat(UserRecord(it.user, it.name, null)) },
                onInviteTap = { inviteContact(ctx, it) },
                // The chat opens on the main thread, whichever thread the answer arrives on.
                onOpenChatId = { id -> coroutine.launch(Dispatchers.Main) { (app.chats.state.value?.firstOrNull { it.id == id } ?: app.history.getConversation(id))?.let(onOpenChat) } },
                sharedCard = selectionState,
                resultsState = resultsState,
                isLoading = showArchivedRow,
                isRefreshing = archivedExpanded,
                topInset = it,
            )
        },
    )
    // The sheet exists only while a contact is selected. Its dismiss action clears the selection,
    // which removes it on the next recomposition.
    val selectedContact = selectionState.value
    if (selectedContact != null) {
        PermissionActions(contact = selectedContact) {
            selectionState.value = null
        }
    }
}

/**
 * Refreshes contacts with prompting allowed and maps the outcome onto errorMessage. Failures of
 * the refresh are caught here, not rethrown.
 */
suspend fun refreshContacts(
    app: MellatixApp,
    ctx: Context,
    errorMessage: MutableState<String?>,
    force: Boolean,
    isRefreshing: Boolean,
) {
    val result = kotlin.runCatching {
        app.contacts.refresh(
            context = ctx,
            allowPrompt = true,
            force = force,
            isRefreshing = isRefreshing,
        )
    }
    // Only an explicit true clears the old error. False or null leaves the previous message as it
    // was.
    if (result.getOrNull() == true) {
        errorMessage.value = null
    }
    // A thrown failure replaces any earlier message with the text from Api.errorMessage.
    result.exceptionOrNull()?.let {
        errorMessage.value = Api.errorMessage(it)
    }
}

/**
 * A caption with 0.6sp letter spacing in the secondary color, indented 22dp at the start and 20dp
 * at the end.
 */
@Composable
fun ChatTitle(text: String) {
    AppText(
        text = text,
        style = AppTypography.caption.copy(letterSpacing = 0.6.sp),
        color = AppColors.secondary,
        modifier = Modifier.padding(
            start = 22.dp,
            top = 12.dp,
            end = 20.dp,
            bottom = 4.dp,
        ),
    )
}
