package app.ui4

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.ui.input.pointer.pointerInput
import androidx.core.content.ContextCompat
import com.dallevio.mellatix.data.Recording
import com.dallevio.mellatix.data.VoiceRecorder
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.rounded.AttachFile
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.round
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.coroutineScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.dp
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.cache.ui.MessageSnippetLabeler
import app.ui.common.TextStyles
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.ChatEvent
import com.dallevio.mellatix.data.Coalesced
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.LocationBody
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.Outgoing
import com.dallevio.mellatix.data.WorkBatch
import com.dallevio.mellatix.data.Posting
import com.dallevio.mellatix.data.Seen
import com.dallevio.mellatix.data.User
import androidx.compose.material.icons.rounded.EmojiEmotions
import androidx.compose.material.icons.rounded.Keyboard
import androidx.compose.ui.platform.LocalFocusManager
import app.ui.chat2.ChatUi
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/** The chat screen's pieces that its callers name (the send button's sendChatMessage). */
object PermissionActions {
    /** The quick reactions of the message sheet. */
    val emojis = listOf("\uD83D\uDC4D", "\u2764\uFE0F", "\uD83D\uDE02", "\uD83D\uDE2E", "\uD83D\uDE22", "\uD83D\uDE4F")

    /** A quick reaction's size in the row. */
    val size: Dp = 40.dp

    /** A photo's width in a bubble ([app.ui4.PhotoWidth]) in dp, as the jump's Java bodies read it. */
    @JvmField
    val PhotoWidth = app.ui4.PhotoWidth.value

    /** [content] while [visible]; going, it shrinks and fades out. */
    @Composable
    fun AnimatedPresence(visible: Boolean, content: @Composable () -> Unit) {
        AnimatedVisibility(visible, enter = EnterTransition.None, exit = shrinkVertically() + fadeOut()) { content() }
    }

    /** Sets [state] to [value]. */
    fun setBooleanState(state: MutableState<in Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Sends [text] to the chat [chatId] as [selfId]: a pending bubble shows at once, the posting
     * goes to the outbox, whose TransferService sends it; the reply target ([replyTo]) goes with it
     * and is cleared, as are the unread counts and the highlight, and the list goes to the newest.
     */
    fun sendChatMessage(
        messageList: SnapshotStateList<Any>,
        chatId: String,
        selfId: String?,
        isSending: MutableState<Boolean>,
        app: MellatixApp,
        scope: CoroutineScope,
        typing: MutableState<Boolean>,
        counter: MutableIntState,
        replyTo: MutableState<Any?>,
        listState: LazyListState,
        highlighted: MutableState<String?>,
        context: Context,
        unread: MutableIntState,
        text: String,
        items: List<Outgoing> = emptyList(),
        place: LocationBody? = null,
        pick: MarkerInterface? = null,
    ) {
        val reply = replyTo.value as? Message
        val clientId = UUID.randomUUID().toString()
        val posting = Posting(chatId, clientId, text, reply?.id, items, place, (pick as? StickerItem)?.sticker?.code, (pick as? GifItem)?.gif?.id)
        val shown = Message(clientId, chatId, selfId ?: "", text, clientId, reply?.id, reply?.body, Instant.now().toString())
        messageList.add(Bubble(shown, true, items, place, pick, 0))
        replyTo.value = null
        highlighted.value = null
        typing.value = false
        counter.intValue = 0
        unread.intValue = 0
        isSending.value = true
        app.outbox.enqueue(context, posting)
        scope.launch(block = DelayedRefresh(listState))
    }

    /** Sends the GIF of [item] with [text], as [sendChatMessage] with its chat state, in its order. */
    fun selectGif(
        messageList: SnapshotStateList<Any>, chatId: String, selfId: String?, isSending: MutableState<Boolean>, app: MellatixApp,
        scope: CoroutineScope?, typing: MutableState<Boolean>, counter: MutableIntState, replyTo: MutableState<Any?>, listState: LazyListState,
        highlighted: MutableState<String?>, context: Context, unread: MutableIntState, text: String, item: GifItem,
    ) {
        sendChatMessage(messageList, chatId, selfId, isSending, app, scope ?: return, typing, counter, replyTo, listState, highlighted, context, unread, text, pick = item)
    }

    /** Whether [state] holds true. */
    fun isTrue(state: MutableState<Boolean?>): Boolean = state.value == true

    /** "image", "video" or "audio" by the picked [uri]'s type, else [fallback]. */
    fun resolveType(context: Context, uri: Uri, fallback: String): String {
        val type = context.contentResolver.getType(uri)?.substringBefore('/')
        return if (type == "image" || type == "video" || type == "audio") type else fallback
    }
}

private val TitleStyle = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
private val SubStyle = TextStyle(fontSize = 13.sp)
private val MetaStyle = TextStyles.meta

/** Which of the screen's overlays shows. */
private sealed interface Overlay {
    data class Actions(val message: Message) : Overlay
    data class Delete(val messages: List<Message>) : Overlay
    data class Forward(val ids: List<String>) : Overlay
    data object Picker : Overlay
}

/**
 * The chat screen of route chat/{id}?at={at}: the remembered messages at once, then the server's;
 * sending through the outbox; receipts, typing and presence from the hub; the message sheet
 * (reply, edit, forward, select, delete, reactions). [initialSection] is the message to scroll to
 * and highlight.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PermissionActions(connectionId: String, onBack: () -> Unit, onNavigate: (String) -> Unit, initialSection: String?) {
    val app = MellatixApp.instance
    val context = LocalContext.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    val selfId = app.session.userId
    val bubbles = remember(connectionId) { mutableStateListOf<Bubble>() }
    val conversation = remember(connectionId) {
        mutableStateOf(app.chats.state.value?.firstOrNull { it.id == connectionId } ?: app.history.getConversation(connectionId))
    }
    val readReceipts = remember(connectionId) { mutableStateMapOf<String, Instant>() }
    val deliveredReceipts = remember(connectionId) { mutableStateMapOf<String, Instant>() }
    val typing = remember(connectionId) { mutableStateOf(false) }
    val meTyping = remember { mutableStateOf(false) }
    val unread = remember { mutableIntStateOf(0) }
    val counter = remember { mutableIntStateOf(0) }
    // Whether the list shows a stretch of older history (the messages around one jumped to)
    // rather than the newest messages.
    val window = remember(connectionId) { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val input = remember { mutableStateOf("") }
    val typingJob = remember { mutableStateOf<Job?>(null) }
    val isSending = remember { mutableStateOf(false) }
    val replyTo = remember { mutableStateOf<Any?>(null) }
    val editing = remember { mutableStateOf<Message?>(null) }
    val highlighted = remember { mutableStateOf<String?>(null) }
    val overlay = remember { mutableStateOf<Overlay?>(null) }
    val selected = remember { mutableStateListOf<String>() }
    val olderDone = remember(connectionId) { mutableStateOf(false) }
    // The remembered messages are in (paging may start), the chat has come from the server, and a
    // page is loading.
    val loaded = remember(connectionId) { mutableStateOf(false) }
    val fetched = remember(connectionId) { mutableStateOf(false) }
    val loading = remember(connectionId) { mutableStateOf(false) }
    // How many rows the list has, and where its newest row slides in from.
    val rows = remember { mutableIntStateOf(0) }
    val arrival = remember { Animatable(Offset.Zero, Offset.VectorConverter) }
    val listState = rememberLazyListState()
    // A long-pressed message (its sheet opens), a quoted message to load the list around, the
    // quote's flash, and what each sending bubble has uploaded.
    val pressed = remember { mutableStateOf<Message?>(null) }
    val jumpTo = remember(connectionId) { mutableStateOf<Pair<String, Long>?>(null) }
    val jumpIndex = remember { mutableIntStateOf(-1) }
    val flash = remember { Animatable(0f) }
    val uploadProgress = remember(connectionId) { mutableStateMapOf<String, Float>() }
    val searching = remember { mutableStateOf(false) }
    val query = remember { mutableStateOf("") }
    // The chat's search (its ⋮ menu opens it): the hits, newest first; the one shown; whether it
    // runs; why there are none; whether every hit came.
    val hits = remember(connectionId) { mutableStateListOf<Message>() }
    val hitIndex = remember { mutableIntStateOf(-1) }
    val searchLoading = remember { mutableStateOf(false) }
    val searchNote = remember { mutableStateOf<String?>(null) }
    val allHits = remember { mutableStateOf(true) }
    // The attach tray: picked items as they are prepared, the quality choice (HD) and how many
    // are still preparing.
    // The attachment tapped in a bubble, with its message (viewer, player, file actions).
    val opened = remember { mutableStateOf<Pair<Message, Attachment>?>(null) }
    val openingFile = remember { mutableStateOf(false) }
    val tray = remember(connectionId) { mutableStateListOf<Outgoing>() }
    val hd = remember { mutableStateOf(false) }
    val preparing = remember { mutableStateOf(0) }
    val batch = remember { WorkBatch() }
    val mutex = remember { Mutex() }
    // A quality chosen with items in the tray prepares them again (ChangeQualityAction).
    val qualityMenu = remember { mutableStateOf(false) }
    val changeQuality = ChangeQualityAction(tray, hd, qualityMenu, scope, batch, preparing, mutex, context, error)
    fun pick(label: String, uri: Uri?) {
        if (uri != null) scope.launch { UploadOutgoing(batch, hd, preparing, mutex, label, context, uri, tray, error) }
    }
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(10)) { uris ->
        uris.forEach { pick(PermissionActions.resolveType(context, it, "image"), it) }
    }
    val audioPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { pick(it?.let { u -> PermissionActions.resolveType(context, u, "audio") } ?: "audio", it) }
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { pick("file", it) }
    val keyboard = LocalSoftwareKeyboardController.current
    // A place (picker over the chat, after the location permission), a contact card, the panel.
    val sharingLocation = remember { mutableStateOf(false) }
    @Suppress("UNCHECKED_CAST")
    val locationPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
        StateSetter(sharingLocation.let { it as MutableState<Any?> }, error.let { it as MutableState<Any?> }, 0))
    val contactPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        @Suppress("UNCHECKED_CAST")
        if (uri != null) scope.launch {
            shareText(context, uri, bubbles as SnapshotStateList<Any>, connectionId, selfId ?: "", isSending, app, scope, meTyping, counter,
                replyTo, listState, highlighted, unread)
        }
    }
    val contactsPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) contactPicker.launch(null) else error.value = "Allow contacts to share one."
    }
    val pendingContact = remember { mutableStateOf<SharedContactCard?>(null) }
    val panelOpen = remember { mutableStateOf(false) }
    val gifFocused = remember { mutableStateOf<Boolean?>(false) }
    val focusManager = LocalFocusManager.current
    val inputFocus = remember { FocusRequester() }
    val choices by app.reactions.choices.collectAsState()
    val presence by app.presence.state.collectAsState()
    val coalescer = remember(connectionId) {
        // Marks what shows read, then takes the chat again for its receipt times and members.
        Coalesced(scope, 1_000L) {
            runCatching { app.api.messenger.markRead(connectionId) }
            conversation.value = app.api.messenger.conversation(connectionId)
        }
    }

    // The open chat's notifications stay silent while it shows (the push service reads these).
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(connectionId, lifecycle) {
        app.activeConversationId = connectionId
        NotificationManagerCompat.from(context).cancel(connectionId.hashCode())
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) app.refreshing = true
            if (event == Lifecycle.Event.ON_PAUSE) app.refreshing = false
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
            app.refreshing = false
            if (app.activeConversationId == connectionId) app.activeConversationId = null
        }
    }

    // What the tray holds when the chat closes is dropped with the typed text, the photos' prepared
    // files deleted (UploadPhotosAction; the screen's own scope is gone by then).
    DisposableEffect(connectionId) { onDispose { UploadPhotosAction(tray, kotlinx.coroutines.MainScope(), input)() } }

    // The rows as the list shows them, newest first.
    val shownState = rememberUpdatedState(bubbles.asReversed())
    // History: the remembered chat and messages at once, then the server's chat and what is newer
    // (ConversationLoader2), again on every new hub connection (ConversationSync).
    LaunchedEffect(connectionId) {
        ConversationLoader2(app, connectionId, scope, conversation, readReceipts, deliveredReceipts, bubbles, loaded, listState, fetched, error, coalescer).load()
        // The outbox's postings for this chat show as pending bubbles; its answers put the server's
        // copy in their place (remembered), or mark them failed with the reason.
        launch { postMessages(app, connectionId, bubbles, selfId, uploadProgress, window, error) }
        app.realtime.connections.collect(
            ConversationSync(listState, scope, window, app, connectionId, bubbles, conversation, readReceipts, deliveredReceipts, coalescer, error)
        )
    }
    // A chat opened at a message (the route's `at`) goes to it once its history is in, and a tapped
    // quote's message is gone to: the list scrolls to it and highlights it, after loading the
    // messages around it when it isn't loaded (SyncMessageCoroutine).
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(connectionId, loaded.value, block = LaunchSendContinuation(initialSection, loaded, scope, flash, listState, shownState, app, connectionId,
        isSending, error, unread, window, bubbles, highlighted, null) as suspend CoroutineScope.() -> Unit)
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(jumpTo.value, block = SendFromStateContinuation(jumpTo, scope, flash, listState, shownState, app, connectionId,
        isSending, error, unread, window, bubbles, highlighted, null) as suspend CoroutineScope.() -> Unit)
    // A message that arrives while the newest one is in view comes into view too: the list keeps
    // its first row by key, so the new row would wait just below the bottom.
    LaunchedEffect(bubbles.lastOrNull()?.message?.id) {
        rows.intValue = bubbles.size
        arrival.snapTo(Offset(0f, with(density) { 24.dp.toPx() }))
        refreshCoroutine(rows, listState, arrival)
    }
    // A search runs a moment after its text last changed; the chat goes to its newest hit.
    LaunchedEffect(searching.value, query.value) {
        searchNote.value = null
        SearchAction(hits, hitIndex, searchLoading, searching, query, app, query.value, searchNote, allHits, jumpTo)()
    }
    // A long press opens the message's sheet.
    LaunchedEffect(pressed.value) { pressed.value?.let { overlay.value = Overlay.Actions(it); pressed.value = null } }
    // The chat's own read and delivered times count for the ticks as the hub's receipts do.
    LaunchedEffect(conversation.value) {
        val c = conversation.value ?: return@LaunchedEffect
        fun keep(times: MutableMap<String, Instant>, everyone: String?, each: (String) -> Instant?) {
            val all = parseInstant(everyone)
            c.members.filter { it.id != selfId }.forEach { m ->
                listOfNotNull(all, each(m.id)).maxOrNull()?.let { at -> if (times[m.id]?.isBefore(at) != false) times[m.id] = at }
            }
        }
        keep(readReceipts, c.everyoneReadAt, TimestampLookup(c, 0))
        keep(deliveredReceipts, c.everyoneDeliveredAt, TimestampLookup(c, 1))
    }
    // What each sending bubble has uploaded.
    LaunchedEffect(connectionId) {
        snapshotFlow { bubbles.filter { it.pending }.mapNotNull { it.message.clientMessageId } }.collectLatest { ids ->
            coroutineScope { ids.forEach { id -> launch { app.media.progressFor("send:$id").state.collect { uploadProgress[id] = it.fraction ?: 0f } } } }
        }
    }
    // Hub events for this chat; presence for everyone; reaction echoes to the reaction outbox.
    LaunchedEffect(connectionId) {
        val handler = ChatEventHandler2(connectionId, bubbles, selfId ?: "", scope, window, unread, app, typing, coalescer, readReceipts, deliveredReceipts, conversation)
        app.realtime.events.collect { event ->
            when (event) {
                is ChatEvent.PresenceChanged -> app.presence.updateUser(event.userId, event.lastSeenAt, event.isOnline)
                is ChatEvent.MessageChanged -> app.reactions.onMessageUpdate(event.message)
                // What others send arrives here while a chat is open: it is delivered.
                is ChatEvent.MessageCreated -> if (event.message.senderUserId != selfId) app.delivery.arrived(event.message.conversationId)
                else -> Unit
            }
            handler.handleEvent(event)
        }
    }
    // The reaction outbox's answers for this chat: the server's reactions, or the reason it failed.
    LaunchedEffect(connectionId) { LoadSession(app, connectionId, bubbles, error).run() }
    // Editing a message puts the cursor in the input.
    LaunchedEffect(editing.value) { RetryingRefresh(keyboard, editing, inputFocus).refresh() }
    // Older messages load when the list nears its top; newer ones when it nears its bottom while it
    // shows older history (by the oldest and newest rows in view and the row count).
    LaunchedEffect(connectionId) {
        snapshotFlow { Triple(listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0, listState.layoutInfo.totalItemsCount, listState.firstVisibleItemIndex) }
            .collect(PlaybackPrefetcher(loaded, loading, olderDone, bubbles, app, connectionId, window, unread))
    }

    val convo = conversation.value
    val peer = convo?.members?.firstOrNull { it.id != selfId }
    @Suppress("UNCHECKED_CAST")
    val seen = (presence as? Map<String, Seen>)?.get(peer?.id)
    val subtitle = when {
        typing.value -> "typing\u2026"
        convo?.type == "Group" -> "${convo.memberCount ?: convo.members.size} members"
        else -> MaterialComponents.lastSeenText(seen)
    }

    // Any new press on the screen clears the error it shows.
    Box(Modifier.fillMaxSize().background(PickBackground()).pointerInput(error) { awaitPointerEventScope { with(ClearErrorOnInput(error)) { this@awaitPointerEventScope.invoke() } } }) {
        Column(Modifier.fillMaxSize().imePadding()) {
            if (searching.value) {
                // The chat's search: the hit shown of how many (+ while more may follow), older and newer hits.
                Row(Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 6.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = { ClearInputAction(keyboard, searching, query, 0)(); highlighted.value = null }) {
                        AppIcon(Icons.AutoMirrored.Rounded.ArrowBack, AppPalette.text(), 24.dp, contentDescription = "Close search")
                    }
                    TextField(query.value, { query.value = it }, Modifier.weight(1f).semantics { contentDescription = "Search this chat" },
                        placeholder = { AppText("Search", BodyStyle, AppPalette.mutedText()) }, singleLine = true,
                        colors = TextFieldDefaults.colors(focusedContainerColor = PickCard(), unfocusedContainerColor = PickCard()))
                    val note = searchNote.value
                    if (hits.isNotEmpty()) AppText("${hitIndex.intValue + 1} of ${hits.size}${if (allHits.value) "" else "+"}", SubStyle, AppPalette.mutedText(), Modifier.padding(horizontal = 6.dp))
                    else if (note != null) AppText(note, SubStyle, AppPalette.mutedText(), Modifier.padding(horizontal = 6.dp))
                    IconButton(onClick = { selectResult(hits, hitIndex, jumpTo, hitIndex.intValue + 1) }, enabled = hitIndex.intValue < hits.size - 1) {
                        AppIcon(Icons.Rounded.KeyboardArrowUp, AppPalette.text(), 24.dp, contentDescription = "Older hit")
                    }
                    IconButton(onClick = { selectResult(hits, hitIndex, jumpTo, hitIndex.intValue - 1) }, enabled = hitIndex.intValue > 0) {
                        AppIcon(Icons.Rounded.KeyboardArrowDown, AppPalette.text(), 24.dp, contentDescription = "Newer hit")
                    }
                }
            } else if (selected.isEmpty()) {
                Row(Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 6.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onBack) { AppIcon(Icons.AutoMirrored.Rounded.ArrowBack, AppPalette.text(), 24.dp, contentDescription = "Back") }
                    Avatar(convo?.title.orEmpty(), convo?.photoUrl, 38.dp, saved = convo?.type == "Saved")
                    // The title opens the chat's details.
                    Column(Modifier.padding(start = 10.dp).clickable { onNavigate(connectionId) }) {
                        AppText(convo?.title.orEmpty(), TitleStyle, maxLines = 1)
                        if (subtitle.isNotEmpty()) AppText(subtitle, SubStyle, if (typing.value || seen?.online == true) PickSage() else AppPalette.mutedText(), maxLines = 1)
                    }
                    if (convo != null && convo.type != "Saved") { androidx.compose.foundation.layout.Spacer(Modifier.weight(1f)); CallButtons(convo) }
                    if (convo != null && convo.type == "Saved") androidx.compose.foundation.layout.Spacer(Modifier.weight(1f))
                    if (convo != null) ChatMenu(convo, searching)
                }
            } else {
                Row(Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 6.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = ClearListAction(selected, 0)) { AppIcon(Icons.Rounded.Close, AppPalette.text(), 24.dp, contentDescription = "Cancel selection") }
                    AppText("${selected.size}", TitleStyle, modifier = Modifier.weight(1f))
                    TextButton(onClick = { overlay.value = Overlay.Forward(selected.toList()) }) { AppText("Forward", BodyStyle, PickTerracotta()) }
                    TextButton(onClick = { overlay.value = Overlay.Delete(bubbles.map { it.message }.filter { it.id in selected }) }) { AppText("Delete", BodyStyle, PickTerracotta()) }
                }
            }
            error.value?.let { AppText(it, SubStyle, PickTerracotta(), Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) }

            val shown = shownState.value
            val others = convo?.members.orEmpty().map { it.id }.filter { it != selfId }
            val choicesState = rememberUpdatedState(choices)
            val renderer = MessageItemRenderer(
                selfId ?: "", shownState, selected, others, selected.isNotEmpty(), scope, app,
                { m ->
                    if (highlighted.value == m.id) highlighted.value = null
                },
                choices, bubbles, context, connectionId, conversation, replyTo, pressed, pressed, choicesState,
                readReceipts, deliveredReceipts, uploadProgress, opened, overlay, highlighted, searching, query,
                listState, flash, jumpTo, jumpIndex, jumpTo, overlay,
            ) { _, _ -> onNavigate("details/$connectionId") }
            // The messages lie over the chats' wallpaper.
            ChatScaffold(app.look.state.collectAsState().value.chatWallpaper, Modifier.weight(1f).fillMaxWidth(), topBar = {}) {
            LazyColumn(Modifier.fillMaxSize(), state = listState, reverseLayout = true) {
                // A row's key is its message's client id (else its id), its content type its kind.
                val keyOf = MessageSnippetLabeler(shownState, 3)
                val typeOf = MessageSnippetLabeler(shownState, 4)
                items(shown.size, key = { i -> keyOf(i)!! }, contentType = { i -> typeOf(i) }) { i ->
                    // A contact card's tap opens the chat with that number's account, or offers to save it.
                    // The newest row is drawn from where it slides in (see scrollToLatest).
                    val row = this
                    Box(Modifier.offset { if (i == 0) arrival.value.round() else IntOffset.Zero }) {
                        CompositionLocalProvider(LocalContactCardTap provides { card -> scope.launch { StartDirectChat2(card.phone, card.name, app, { id -> app.activeChat.value = id }, error, pendingContact) } }) { renderer(row, i) }
                    }
                }
            }
            }

            val quoted = (replyTo.value as? Message) ?: editing.value
            if (quoted != null) {
                Row(Modifier.fillMaxWidth().background(PickCard()).padding(start = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        AppText(if (editing.value != null) "Edit message" else "Reply to ${nameOf(convo, quoted.senderUserId, selfId)}", SubStyle, PickTerracotta(), maxLines = 1)
                        AppText(quoted.body.orEmpty(), SubStyle, AppPalette.mutedText(), maxLines = 1)
                    }
                    IconButton(onClick = {
                        if (editing.value != null) input.value = ""
                        replyTo.value = null
                        editing.value = null
                    }) { AppIcon(Icons.Rounded.Close, AppPalette.mutedText(), 20.dp, contentDescription = "Cancel") }
                }
            }
            if (tray.isNotEmpty() || preparing.value > 0) {
                Row(Modifier.fillMaxWidth().background(PickCard()).horizontalScroll(rememberScrollState()).padding(8.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    tray.forEach { item ->
                        Box(contentAlignment = Alignment.TopEnd) {
                            OutgoingCard(item, null)
                            IconButton(onClick = { tray.remove(item) }) { AppIcon(Icons.Rounded.Close, AppPalette.text(), 18.dp, contentDescription = "Remove") }
                        }
                    }
                    if (preparing.value > 0) androidx.compose.material3.CircularProgressIndicator(Modifier.padding(8.dp), color = PickTerracotta())
                }
                // Standard or HD for what the tray holds: the first commit's quality card.
                Box(Modifier.fillMaxWidth().background(PickCard()).padding(start = 8.dp, end = 8.dp, bottom = 8.dp)) { MediaQualityLambda(changeQuality, hd.value).Run() }
            }
            Row(Modifier.fillMaxWidth().padding(6.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { overlay.value = Overlay.Picker }) { AppIcon(Icons.Rounded.AttachFile, AppPalette.mutedText(), 24.dp, contentDescription = "Attach") }
                IconButton(onClick = { panelOpen.value = !panelOpen.value; if (panelOpen.value) keyboard?.hide() }) {
                    AppIcon(if (panelOpen.value) Icons.Rounded.Keyboard else Icons.Rounded.EmojiEmotions, if (panelOpen.value) PickTerracotta() else AppPalette.mutedText(), 24.dp,
                        contentDescription = if (panelOpen.value) "Keyboard" else "Emoji, stickers and GIFs")
                }
                TextField(
                    value = input.value,
                    onValueChange = { text ->
                        // Typing goes to the hub, but not while a message is edited.
                        if (editing.value == null) updateDraft(app, connectionId, scope, input, typingJob, text) else input.value = text
                    },
                    modifier = Modifier.weight(1f).focusRequester(inputFocus),
                    placeholder = { AppText("Message", BodyStyle, AppPalette.mutedText()) },
                    maxLines = 5,
                    colors = TextFieldDefaults.colors(focusedContainerColor = PickCard(), unfocusedContainerColor = PickCard()),
                )
                val send = remember(connectionId) {
                    @Suppress("UNCHECKED_CAST")
                    ChatSendAction(context, listState, counter, unread, input, typingJob, isSending, meTyping, replyTo, highlighted,
                        bubbles as SnapshotStateList<Any>, app, connectionId, selfId, scope)
                }
                @Suppress("UNCHECKED_CAST")
                VideoNoteButton(context, scope, bubbles as SnapshotStateList<Any>, connectionId, selfId, replyTo, isSending, counter, unread, listState, error)
                VoiceButton(context, error) { recording ->
                    PermissionActions.sendChatMessage(bubbles as SnapshotStateList<Any>, connectionId, selfId, isSending, app, scope, meTyping, counter,
                        replyTo, listState, highlighted, context, unread, "", listOf(Outgoing.Spoken(UUID.randomUUID().toString(), recording)))
                }
                IconButton(onClick = {
                    val target = editing.value
                    // The tray's items go with the text once none is preparing (SendTrayAction).
                    if (target == null && tray.isNotEmpty()) SendTrayAction(tray, preparing, preparing, input, bubbles as SnapshotStateList<Any>, connectionId,
                        selfId ?: "", isSending, app, scope, meTyping, counter, replyTo, listState, highlighted, context, unread)()
                    else if (target == null) send()
                    else ChatInputAction(editing, input, error, bubbles, app, connectionId, scope)()
                }) { AppIcon(Icons.AutoMirrored.Rounded.Send, PickTerracotta(), 24.dp, contentDescription = "Send") }
            }
            if (panelOpen.value) {
                @Suppress("UNCHECKED_CAST")
                val list = bubbles as SnapshotStateList<Any>
                ChatUi.emojiStickerPanel(
                    onEmoji = { input.value += it },
                    onSticker = StickerPickHandler(list, connectionId, selfId ?: "", isSending, app, scope, meTyping, counter, replyTo, listState, highlighted, context, unread),
                    onGif = GifSelectAction(focusManager, keyboard, list, connectionId, selfId ?: "", isSending, app, scope, meTyping, counter, replyTo,
                        listState, highlighted, context, unread, gifFocused),
                    gifFocused = gifFocused,
                )
            }
        }

        when (val o = overlay.value) {
            is Overlay.Actions -> Sheet(onDismiss = { overlay.value = null }) {
                val mine = o.message.senderUserId == selfId
                // The quick reactions are for the sheet's message; a reaction leaves it, and the sheet closes.
                val reacting = remember(o) { mutableStateListOf(o.message.id) }
                LaunchedEffect(reacting.isEmpty()) { if (reacting.isEmpty()) overlay.value = null }
                Box(Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
                    AnimatedVisibility(true) {
                        ReactionRowContent(o.message to { overlay.value = null }, remember { mutableStateOf(null) }, bubbles,
                            app.reactions.choices.collectAsState(), selfId ?: "", app, reacting)
                    }
                }
                if (!o.message.isDeleted) {
                    SheetRow("Reply") { overlay.value = null; editing.value = null; replyTo.value = o.message }
                    if (mine && !o.message.body.isNullOrEmpty()) SheetRow("Edit") {
                        overlay.value = null
                        replyTo.value = null
                        editing.value = o.message
                        input.value = o.message.body.orEmpty()
                    }
                    SheetRow("Forward") { overlay.value = Overlay.Forward(listOf(o.message.id)) }
                    val attachments = o.message.attachments.orEmpty()
                    if (attachments.isNotEmpty()) {
                        SheetRow("Share") { overlay.value = null; scope.launch { shareAttachment(attachments.first(), context) } }
                        SheetRow("Save to Downloads") { overlay.value = null; saveInStorage(context, attachments) }
                    }
                }
                // Nothing reads ResetMessageAction's mode flag: the list picks while anything is picked.
                SheetRow("Select") { overlay.value = null; ResetMessageAction(selected, o.message, mutableStateOf(true), 0)() }
                SheetRow("Delete") { overlay.value = Overlay.Delete(listOf(o.message)) }
            }
            is Overlay.Delete -> {
                val everyoneAllowed = o.messages.all { it.senderUserId == selfId && !it.isDeleted }
                val forEveryone = remember(o) { mutableStateOf(false) }
                Box(Modifier.fillMaxSize().background(Color(0x66000000)).clickable { overlay.value = null }.padding(24.dp), contentAlignment = Alignment.Center) {
                    // A tap on the dialog itself stays in it.
                    Box(Modifier.clickable(remember { MutableInteractionSource() }, null) {}) { deleteMessageDialogContent(
                        if (o.messages.size == 1) "Delete message?" else "Delete ${o.messages.size} messages?", "This can't be undone.",
                        everyoneAllowed, forEveryone, onDismiss = { overlay.value = null },
                    ) { everyone ->
                        overlay.value = null
                        selected.clear()
                        scope.launch { deleteMessages(o.messages.map { it.id }, app, connectionId, everyone, bubbles, window, error) }
                    }() }
                }
            }
            is Overlay.Forward -> Sheet(onDismiss = { overlay.value = null }) {
                AppText(if (o.ids.size == 1) "Forward to" else "Forward ${o.ids.size} messages to", TitleStyle, modifier = Modifier.padding(16.dp))
                val chats = app.chats.state.collectAsState().value.orEmpty().filter { it.id != connectionId }
                if (chats.isEmpty()) AppText("No other chats yet", BodyStyle, AppPalette.mutedText(), Modifier.padding(16.dp))
                chats.take(12).forEach { target ->
                    Row(Modifier.fillMaxWidth().clickable {
                        overlay.value = null
                        selected.clear()
                        scope.launch { forwardMessage(app, target.id, connectionId, o.ids, error) }
                    }.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Avatar(target.title, target.photoUrl, 36.dp, saved = target.type == "Saved")
                        AppText(target.title, BodyStyle, modifier = Modifier.padding(start = 12.dp), maxLines = 1)
                    }
                }
            }
            // The first commit's picker items (PickerItemContent): Gallery, Audio, File, Place, Contact.
            Overlay.Picker -> Sheet(onDismiss = { overlay.value = null }) {
                androidx.compose.foundation.lazy.LazyRow(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
                    items(5) { slot ->
                        ColumnItemComposable(slot) {
                            overlay.value = null
                            when (slot) {
                                0 -> PermissionRequester(gallery as androidx.activity.result.ActivityResultLauncher<Any>, 0)()
                                1 -> audioPicker.launch(arrayOf("audio/*"))
                                2 -> filePicker.launch(arrayOf("*/*"))
                                3 -> {
                                    val allowed = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                    if (allowed.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) sharingLocation.value = true
                                    else locationPermission.launch(allowed.toTypedArray())
                                }
                                else -> if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) contactPicker.launch(null)
                                    else contactsPermission.launch(Manifest.permission.READ_CONTACTS)
                            }
                        }
                    }
                }
            }
            null -> Unit
        }
        pendingContact.value?.let { card ->
            Sheet(onDismiss = { pendingContact.value = null }) {
                AppText("${card.name} isn't on Mellatix", TitleStyle, modifier = Modifier.padding(16.dp))
                SheetRow("Add to contacts") {
                    pendingContact.value = null
                    ContactAction(context, User("", card.name, card.phone, null, false, null, false, false, null, false), 1)()
                }
            }
        }
        if (sharingLocation.value) {
            @Suppress("UNCHECKED_CAST")
            PlacePicker({ sharingLocation.value = false }, SendLocationCallback(context, listState, counter, unread, sharingLocation, input, isSending,
                meTyping, replyTo, highlighted, bubbles as SnapshotStateList<Any>, app, connectionId, selfId ?: "", scope))
        }
        // A tapped photo or video opens the viewer over the chat's photos and videos, oldest first;
        // a place opens the shared-place screen; any other file opens with another app.
        opened.value?.let { (_, att) ->
            if (att.isLocation) {
                androidx.activity.compose.BackHandler { opened.value = null }
                MapLocationScreen(att.latitude ?: 0.0, att.longitude ?: 0.0, att.name, onBack = { opened.value = null })
            }
            if (att.isImage || att.isVideo) {
                val media = bubbles.flatMap { it.message.attachments.orEmpty() }.filter { it.isImage || it.isVideo }
                AttachmentViewer(media, media.indexOfFirst { it.id == att.id }.coerceAtLeast(0), { opened.value = null }) { shown ->
                    // The shown item's message: Reply, Forward and Delete of the viewer's sheet act on it.
                    bubbles.map { it.message }.firstOrNull { m -> m.attachments.orEmpty().any { it.id == shown.id } }?.let { m ->
                        MediaActions(m.senderUserId == selfId, { editing.value = null; replyTo.value = m },
                            { overlay.value = Overlay.Forward(listOf(m.id)) }, { overlay.value = Overlay.Delete(listOf(m)) })
                    }
                }
            } else if (!att.isLocation) LaunchedEffect(att) {
                try { DownloadAndPlayAttachmentAction(context, att, att.contentType ?: "application/octet-stream", openingFile, null, att)(this) } finally { opened.value = null }
            }
        }
    }
}

/**
 * The microphone: held, it records (asking for the microphone first), sampling the level for the
 * waveform; let go, a recording of 0.7 s or more goes to [onRecorded], a shorter one is dropped.
 */
@Composable
private fun VoiceButton(context: Context, error: MutableState<String?>, onRecorded: (Recording) -> Unit) {
    val recording = remember { mutableStateOf(false) }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted) error.value = "Mellatix needs the microphone to record."
    }
    val scope = rememberCoroutineScope()
    AppIcon(Icons.Rounded.Mic, if (recording.value) PickTerracotta() else AppPalette.mutedText(), 26.dp,
        Modifier.padding(horizontal = 6.dp).pointerInput(Unit) {
            detectTapGestures(onPress = {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    permission.launch(Manifest.permission.RECORD_AUDIO)
                    return@detectTapGestures
                }
                val recorder = VoiceRecorder(context)
                if (runCatching { recorder.start() }.isFailure) {
                    error.value = "The microphone couldn't be opened."
                    return@detectTapGestures
                }
                recording.value = true
                val sampler = scope.launch { RecorderPollingCoroutine(recorder, mutableStateOf(null), mutableStateOf(null)).poll() }
                val released = try {
                    tryAwaitRelease()
                } catch (e: kotlinx.coroutines.CancellationException) {
                    sampler.cancel()
                    recording.value = false
                    recorder.cancel()
                    throw e
                }
                sampler.cancel()
                recording.value = false
                if (!released) return@detectTapGestures recorder.cancel()
                val result = recorder.stop()
                if (result == null) error.value = "That was too short. Tap the microphone and speak for a bit longer."
                else onRecorded(result)
            })
        }, contentDescription = if (recording.value) "Recording" else "Record a voice message")
}

/** A member's name in the chat, "You" for oneself. */
private fun nameOf(convo: Conversation?, userId: String?, selfId: String?): String =
    if (userId == selfId) "You" else convo?.members?.firstOrNull { it.id == userId }?.fullName ?: convo?.title.orEmpty()


/** A panel at the bottom over a dimmed screen; a tap outside it closes it. */
@Composable
private fun Sheet(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().background(Color(0x66000000)).clickable(onClick = onDismiss), contentAlignment = Alignment.BottomCenter) {
        Column(Modifier.fillMaxWidth().background(PickCard(), RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp)).clickable(enabled = false) {}.padding(bottom = 16.dp, top = 6.dp)) {
            content()
        }
    }
}

@Composable
private fun SheetRow(label: String, onClick: () -> Unit) {
    AppText(label, BodyStyle, modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 12.dp))
}
