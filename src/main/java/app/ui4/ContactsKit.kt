package app.ui4

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.rounded.People
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.ContactsSnapshot
import com.dallevio.mellatix.data.Friend
import com.dallevio.mellatix.data.PhoneContact
import com.dallevio.mellatix.data.WorkProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sync.ContactsSync
import kotlin.math.roundToInt

// The pieces the Contacts tab ([ChatListContent], [ContactsScreen], [FindFriendsContent]) calls.

val BottomBarHeight: Dp get() = TabBarHeight
val SurfaceColor: Color get() = AppPalette.card()
val AccentColor: Color get() = AppPalette.terracotta()
val MutedTextColor: Color get() = AppPalette.mutedText()
val BodyStyle = TextStyle(fontSize = 15.sp)
val PeopleIcon: ImageVector get() = Icons.Rounded.People
val WarningIcon: ImageVector get() = Icons.Rounded.Warning

/** Whether the contacts match runs, and how far it is (null while that is not known). */
class SyncBanner(val isActive: Boolean, val progress: Float?)

@Composable
fun collectProgress(progress: WorkProgress): SyncBanner {
    val state by progress.state.collectAsState()
    return SyncBanner(state.running, state.fraction)
}

/** A ring filled to [progress], or turning while it is null. */
@Composable
fun SyncBannerCard(progress: Float?, size: Dp = 36.dp, strokeWidth: Dp = 3.dp) {
    if (progress == null) CircularProgressIndicator(Modifier.size(size), AccentColor, strokeWidth)
    else CircularProgressIndicator({ progress }, Modifier.size(size), AccentColor, strokeWidth)
}

@Composable
fun LoadingState(text: String, style: TextStyle, color: Color, modifier: Modifier) {
    AppText(text, style.copy(textAlign = TextAlign.Center), color, modifier)
}

/** A page-wide notice: an icon, a title, a line of text and the one thing to do about it. */
@Composable
fun ErrorState(icon: ImageVector, title: String, message: String, modifier: Modifier, action: @Composable () -> Unit) {
    Column(
        modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        AppIcon(icon, PickSage(), 48.dp)
        AppText(title, TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center))
        AppText(message, BodyStyle.copy(textAlign = TextAlign.Center), MutedTextColor)
        action()
    }
}

/** The title over a group of the list ("On Mellatix · 2"). */
@Composable
fun SectionHeader(text: String) {
    AppText(text, AppTypography.caption.copy(fontWeight = FontWeight.SemiBold), AccentColor, Modifier.padding(start = 18.dp, top = 16.dp, bottom = 4.dp))
}

/** The letter over the people to invite whose names start with it. */
@Composable
fun InviteSectionHeader(text: String) {
    AppText(text, AppTypography.caption.copy(fontWeight = FontWeight.SemiBold), MutedTextColor, Modifier.padding(start = 18.dp, top = 10.dp, bottom = 2.dp))
}

@Composable
fun FindEmptyText(text: String) {
    AppText(text, BodyStyle, MutedTextColor, Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 12.dp))
}

@Composable
internal fun PersonRow(name: String, line: String, photoUrl: String?, onClick: () -> Unit, onLongClick: (() -> Unit)?, trailing: @Composable RowScope.() -> Unit = {}) {
    Row(
        Modifier.fillMaxWidth().pressable(onLongClick = onLongClick, onClick = onClick).padding(horizontal = 18.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(name, photoUrl, 44.dp)
        Column(Modifier.weight(1f).padding(start = 14.dp)) {
            AppText(name, AppTypography.rowTitle, textColor(), maxLines = 1)
            AppText(line, AppTypography.caption, MutedTextColor, maxLines = 1)
        }
        trailing()
    }
}

/** A phone contact on Mellatix, under the name it has in the phone book; a long press opens its actions. */
@Composable
fun FindFriendRow(friend: Friend, onClick: () -> Unit, onLongClick: (() -> Unit)? = null) {
    PersonRow(friend.name, friend.phoneNumber, friend.user.photoUrl, onClick, onLongClick)
}

/** A phone contact who is not on Mellatix, with the invite. */
@Composable
fun FindInviteRow(contact: PhoneContact, onClick: () -> Unit) {
    PersonRow(contact.name, contact.phoneNumber, null, onClick, null) {
        AppText("Invite", AppTypography.menuItem.copy(fontWeight = FontWeight.SemiBold), AccentColor)
    }
}

/** Saved Messages, the chat with yourself, on top of "Start a chat". */
@Composable
fun FindFriendsPushNotificationCard(onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().pressable(onClick = onClick).padding(horizontal = 18.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar("Saved Messages", null, 44.dp, saved = true)
        AppText("Saved Messages", AppTypography.rowTitle, textColor(), Modifier.padding(start = 14.dp))
    }
}

/** The virtual assistant, under Saved Messages: its chat opens at a tap. */
@Composable
fun FindAssistantRow(onClick: () -> Unit) {
    PersonRow("Virtual assistant", "", null, onClick, null)
}

/** The A–Z scrollbar over the list; while it is dragged, the letter of the row it reached shows beside it. */
@Composable
fun FindFriendsIndexBar(listState: LazyListState, modifier: Modifier, letterOf: (Int) -> String?) {
    val letter = remember { mutableStateOf<String?>(null) }
    Box(modifier) {
        SectionIndex.SectionScrollbar(listState, Modifier.align(Alignment.CenterEnd).fillMaxHeight().width(SectionIndex.scrollbarWidth)) { letter.value = letterOf(it) }
        val shown = letter.value
        if (shown != null) {
            Box(Modifier.align(Alignment.Center).size(64.dp).clip(CircleShape).background(SurfaceColor), contentAlignment = Alignment.Center) {
                AppText(shown, TextStyle(fontSize = 28.sp, fontWeight = FontWeight.SemiBold), AccentColor)
            }
        }
    }
}

/**
 * The scrollbar's thumb, at [fraction] of the track and faded by [alpha]. Dragging it scrolls the
 * list to the row at that height and hands the row's index to [onScroll], and -1 once let go.
 */
@Composable
fun BoxWithConstraintsScope.ScrollbarTrack(
    density: Density,
    totalCount: Int,
    visibleCount: Int,
    scope: CoroutineScope,
    state: LazyListState,
    onScroll: (Int) -> Unit,
    hiddenCount: Int,
    isScrolling: Boolean,
    haptic: HapticFeedback,
    fraction: Float,
    dragOffset: MutableFloatState,
    activeIndex: MutableIntState,
    activeLetter: MutableState<String?>,
    visible: MutableState<Boolean>,
    alpha: State<Float>,
    isDragging: MutableState<Boolean>,
) {
    // Read through a state, so that a header that shrinks while the thumb is held doesn't restart the drag.
    val trackPx by rememberUpdatedState(with(density) { (maxHeight - SectionIndex.trackPadding * 2 - SectionIndex.thumbRadius * 2).toPx() }.coerceAtLeast(1f))
    val thumbY = if (isDragging.value) dragOffset.floatValue else fraction * trackPx
    Box(
        Modifier.fillMaxHeight().width(SectionIndex.scrollbarWidth).align(Alignment.CenterEnd).alpha(alpha.value)
            .pointerInput(totalCount) {
                detectVerticalDragGestures(
                    onDragStart = { isDragging.value = true; dragOffset.floatValue = it.y.coerceIn(0f, trackPx) },
                    onDragEnd = { isDragging.value = false; onScroll(-1) },
                    onDragCancel = { isDragging.value = false; onScroll(-1) },
                ) { change, amount ->
                    change.consume()
                    dragOffset.floatValue = (dragOffset.floatValue + amount).coerceIn(0f, trackPx)
                    val index = ((dragOffset.floatValue / trackPx) * (totalCount - 1).coerceAtLeast(0)).roundToInt()
                    if (index != activeIndex.intValue) haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                    activeIndex.intValue = index
                    scope.launch { state.scrollToItem(index) }
                    onScroll(index)
                }
            },
    ) {
        Box(
            Modifier.align(Alignment.TopCenter).offset { IntOffset(0, (thumbY + SectionIndex.trackPadding.toPx()).roundToInt()) }
                .size(SectionIndex.thumbRadius * 2).clip(CircleShape).background(AccentColor.copy(alpha = 0.8f)),
        )
    }
}

/** The person whose actions sheet is open. */
class SelectedContact(val friend: Friend)

/** A person's actions: message them, and save them to or forget them from your Mellatix contacts. */
@Composable
fun PermissionActions(contact: SelectedContact, onDismiss: () -> Unit) {
    val app = MellatixApp.instance
    val ctx = androidx.compose.ui.platform.LocalContext.current
    val scope = rememberCoroutineScope()
    val snapshot by app.contacts.snapshots.collectAsState()
    val user = contact.friend.user
    val saved = snapshot?.savedIds.orEmpty().contains(user.id)
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val done = remember { mutableStateOf(false) }
    AppDialog(onDismiss) {
        AppText(contact.friend.name, AppTypography.rowTitle.copy(fontWeight = FontWeight.SemiBold), textColor(), Modifier.padding(start = 24.dp, top = 22.dp, bottom = 8.dp))
        val label = if (saved) "Forget contact" else "Save contact"
        AppText(
            label, AppTypography.menuItem, textColor(),
            Modifier.fillMaxWidth().pressable(onClick = {
                if (busy.value) return@pressable
                busy.value = true
                scope.launch {
                    if (saved) ForgetContactCoroutine(app, user, busy, ctx, error, done).run()
                    else SaveContactAction(app, user, { _, openContacts -> openContacts() }, done, ctx, error, busy).run()
                    busy.value = false
                    if (error.value == null) onDismiss()
                }
            }).padding(horizontal = 24.dp, vertical = 14.dp),
        )
        error.value?.let { AppText(it, BodyStyle, PickTerracotta(), Modifier.padding(horizontal = 24.dp)) }
        Row(Modifier.fillMaxWidth().padding(8.dp)) {
            Box(Modifier.weight(1f))
            androidx.compose.material3.TextButton(onClick = onDismiss) { Text("Cancel", color = textColor()) }
        }
    }
}

/** Groups the snapshot's friends and others A–Z off the main thread (the first commit's ContactsSnapshotContinuation), and keeps the result for the snapshot. */
suspend fun ProduceStateScope<GroupedContactLists?>.ContactSnapshotLoader(snapshots: ContactsSnapshot?) {
    if (snapshots == null) {
        value = null
        return
    }
    val grouped = withContext(Dispatchers.Default, ContactsSnapshotContinuation(snapshots, null) as suspend CoroutineScope.() -> GroupedContactLists)
    synchronized(contactCache) { contactCache[snapshots] = grouped }
    value = grouped
}

/**
 * Once read access is granted: with write access the phone's contact cards are synced; without it
 * read and write are asked for together.
 */
suspend fun ContactsPermissionCoroutine(
    ctx: Context,
    requestPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    hasPermission: MutableState<Boolean>,
) {
    if (!hasPermission.value) return
    if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
        ContactsSync.sync(ctx)
    } else {
        requestPermissionLauncher.launch(arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS))
    }
}

/** While access is held and the screen is resumed, the contacts are matched (again when they changed or a day passed). */
suspend fun GroupSaveCoroutine(
    hasPermission: MutableState<Boolean>,
    contactLifecycleActive: MutableState<Boolean>,
    app: MellatixApp,
    context: Context,
    errorState: MutableState<String?>,
) {
    if (hasPermission.value && contactLifecycleActive.value) refreshContacts(app, context, errorState, false, false)
}

/** A page's title bar with its [actions] at the end. */
@Composable
fun ScreenTopBar(title: String, actions: @Composable RowScope.() -> Unit) {
    Row(Modifier.fillMaxWidth().statusBarsPadding().padding(start = 18.dp, end = 6.dp, top = 4.dp, bottom = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        AppText(title, TextStyle(fontSize = 28.sp, fontWeight = FontWeight(800)), textColor(), Modifier.weight(1f))
        actions()
    }
}

/** The search button: back to the top of the list and into the search field. */
@Composable
fun ContactsHeaderActions(glassState: ListPosition, scope: CoroutineScope, listState: LazyListState, keyboard: SoftwareKeyboardController?, focusRequester: androidx.compose.ui.focus.FocusRequester) {
    IconButton(onClick = {
        scope.launch { listState.scrollToItem(0) }
        runCatching { focusRequester.requestFocus() }
        keyboard?.show()
    }) { AppIcon(Icons.Rounded.Search, textColor(), 24.dp, contentDescription = "Search") }
}

@Composable
fun SearchField(value: String, onValueChange: (String) -> Unit, placeholder: String, modifier: Modifier) {
    TextField(value, onValueChange, modifier, singleLine = true, placeholder = { Text(placeholder) }, shape = RoundedCornerShape(14.dp))
}

/** Invites a phone contact: the share sheet with a line about Mellatix, for a message to them. */
fun inviteContact(context: Context, contact: PhoneContact) {
    val text = "Hi ${contact.name}, let's talk on Mellatix. Get it for your phone and sign in with this number."
    val send = android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain").putExtra(android.content.Intent.EXTRA_TEXT, text)
    context.startActivity(android.content.Intent.createChooser(send, "Invite ${contact.name}").addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
}
