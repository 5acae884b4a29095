package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import app.ui.chat.ChatItemContent
import app.ui.common.MessageStatus
import app.ui.common.TextStyles
import bubbles.BubbleStyle
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Attachment
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.Outgoing
import com.dallevio.mellatix.data.ReactionChoice
import com.dallevio.mellatix.data.VideoNote
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.Instant

/** A day separator over the list's rows: "Today", "Yesterday" or the date. */
@Composable
fun ContentHeader(title: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.Center) {
        AppText(title, MetaText, AppPalette.mutedText())
    }
}

/**
 * A bubble's gestures: a tap ([onTap]), a long press ([onLongPress]) and a swipe towards the
 * middle of the screen, which replies ([onSwipe]); own bubbles ([alignEnd]) are swiped left.
 */
class BubbleGestures(val alignEnd: Boolean, val onSwipe: () -> Unit, val onTap: () -> Unit, val onLongPress: () -> Unit)

/**
 * A tap ([kind] 0) or long press (1) on a bubble. While messages are picked ([selected] isn't
 * empty) both pick the bubble or take it off; else a long press puts its message in [target]
 * (the message sheet), and a tap does nothing. Pending and failed bubbles take neither.
 */
class SelectionCallback(
    private val selected: SnapshotStateList<String>,
    private val item: Bubble,
    private val target: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (item.pending || item.failed) return
        val id = item.message.id
        when {
            selected.isNotEmpty() -> if (id in selected) selected.remove(id) else selected.add(id)
            kind == 1 -> (target as MutableState<Any?>).value = item.message
        }
    }
}

/** Reads the time a member ([kind] 0: read, 1: delivered) reached the chat, from [map] by user id: the first commit's [InstantLookup]. */
@Suppress("UNCHECKED_CAST")
fun MapEntryCallback(map: SnapshotStateMap<*, *>, kind: Int) = InstantLookup(map as SnapshotStateMap<String, Instant>, kind)

/**
 * A tap on an attachment of a message: it goes to [target] (the viewer, the player or the file's
 * actions), its message to [onSelect]; [menu] is closed.
 */
class MessageActionHandler(
    private val target: MutableState<*>,
    private val app: MellatixApp,
    private val onSelect: (Message) -> Unit,
    private val scope: CoroutineScope,
    private val menu: MutableState<*>,
) : (Message, Attachment) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(message: Message, attachment: Attachment) {
        (menu as MutableState<Any?>).value = null
        (target as MutableState<Any?>).value = message to attachment
        onSelect(message)
    }
}

/**
 * A tap on a reply's quote: the quoted message ([replyToId]) goes to [jumpTarget] with the time of
 * the tap, so that each tap counts; the chat then scrolls to it and highlights it, loading the
 * messages around it first when it isn't loaded (SendFromStateContinuation, syncMessage).
 */
class ReplyClickAction(
    private val flash: Animatable<Float, AnimationVector1D>,
    private val listState: LazyListState,
    private val jumpIndex: MutableIntState,
    private val target: MutableState<*>,
    private val jumpState: MutableState<*>,
    private val jumpTarget: MutableState<*>,
    private val highlightedId: MutableState<String?>,
    private val messagesState: State<*>,
    private val bubbles: SnapshotStateList<*>,
    private val app: MellatixApp,
    private val replyToId: String,
    private val conversationId: String,
    private val scope: CoroutineScope,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (jumpTarget as MutableState<Any?>).value = replyToId to System.nanoTime()
    }
}

/**
 * One message's bubble: the selection circle while picking, the quote it replies to, its
 * attachments (or what is still uploading, at [progress]), its text (search [query] marked) or
 * "Message deleted", the meta row ("edited", time, tick) and the reaction chips.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MessageBubble(
    item: Bubble,
    alignEnd: Boolean,
    style: BubbleStyle,
    startsRun: Boolean,
    progress: Float?,
    isSelected: Boolean,
    selectionMode: Boolean,
    reactions: Map<String, ReactionChoice>,
    gestures: BubbleGestures,
    canInteract: Boolean,
    onToggleSelect: () -> Unit,
    onRetry: () -> Unit,
    onReact: (String) -> Unit,
    onDismissSheet: () -> Unit,
    onSender: (String) -> Unit,
    onOpen: (Message, Attachment) -> Unit,
    selfId: String,
    ownerId: String?,
    isHighlighted: Boolean,
    onReplyClick: (() -> Unit)?,
    query: String?,
) {
    val message = item.message
    val rowColor = when {
        isSelected -> PickSage().copy(alpha = 0.25f)
        isHighlighted -> PickTerracotta().copy(alpha = 0.15f)
        else -> Color.Transparent
    }
    val swipe = remember { mutableStateOf(0f) }
    Row(
        Modifier.fillMaxWidth().background(rowColor)
            .pointerInput(gestures) {
                detectHorizontalDragGestures(
                    onDragEnd = { if (swipe.value > 120f) gestures.onSwipe(); swipe.value = 0f },
                    onDragCancel = { swipe.value = 0f },
                ) { _, dx -> swipe.value += if (gestures.alignEnd) -dx else dx }
            }
            .combinedClickable(onClick = { onDismissSheet(); gestures.onTap() }, onLongClick = gestures.onLongPress),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (selectionMode) Row(Modifier.clickable(onClick = onToggleSelect)) { AnimatedMessageLambda(0, isSelected)(null, null, null) }
        Column(
            Modifier.weight(1f).padding(horizontal = 10.dp, vertical = 3.dp),
            horizontalAlignment = if (alignEnd) Alignment.End else Alignment.Start,
        ) {
            // A round note is its own bubble (NoteBubbleShape): no card behind it.
            val note = !message.isDeleted && message.attachments.orEmpty().any { it.kind.equals("video", true) && it.name == VideoNote.FileName }
            Column(
                if (note) Modifier else Modifier.widthIn(max = 300.dp)
                    .background(if (alignEnd) PickTerracotta().copy(alpha = 0.14f) else PickCard(), style.shape)
                    .padding(horizontal = 12.dp, vertical = 7.dp),
            ) {
                // The group's owner is marked on the first bubble of their run; only groups show senders.
                if (startsRun && !alignEnd && ownerId != null && message.senderUserId == ownerId && MellatixApp.instance.chats.state.value?.firstOrNull { it.id == message.conversationId }?.type == "Group")
                    Row(Modifier.clickable(enabled = canInteract) { onSender(message.senderUserId) }) { AppText("owner", MetaText, PickSage()) }
                if (message.replyToMessageId != null && !message.isDeleted) {
                    val quote = Modifier.padding(bottom = 4.dp).background(PickSage().copy(alpha = 0.12f), RoundedCornerShape(6.dp))
                    Column((if (onReplyClick != null && canInteract) quote.clickable(onClick = onReplyClick) else quote).padding(horizontal = 8.dp, vertical = 3.dp)) {
                        val members = MellatixApp.instance.chats.state.value?.firstOrNull { it.id == message.conversationId }?.members
                        val quoted = if (message.replyToSenderId == selfId) "You" else members?.firstOrNull { it.id == message.replyToSenderId }?.fullName
                        AppText(quoted ?: "Reply", MetaText, PickSage(), maxLines = 1)
                        AppText(message.replyToBody ?: "Message deleted", MetaText, AppPalette.mutedText(), maxLines = 2)
                    }
                }
                if (!message.isDeleted) {
                    message.attachments.orEmpty().forEach { AttachmentCard(it, onOpen = { onOpen(message, it) }, mine = alignEnd, onLongPress = gestures.onLongPress) }
                    if (item.pending) {
                        // What a pending bubble carries besides its items: a place, a sticker or a GIF.
                        item.place?.let { CoordinateTextComposable(it.latitude, it.longitude, it.name ?: "Shared place") {} }
                        when (val pick = item.pick) {
                            is StickerItem -> coil.compose.AsyncImage(stickerFirstFrameUrl(pick.sticker.code), "Sticker", MellatixApp.instance.imageLoader, Modifier.size(140.dp))
                            is GifItem -> coil.compose.AsyncImage(Api.resolveUrl(pick.gif.previewUrl), "GIF", MellatixApp.instance.imageLoader, Modifier.size(200.dp, 150.dp))
                            else -> Unit
                        }
                        item.items.orEmpty().filterIsInstance<Outgoing>().forEach { OutgoingCard(it, progress ?: 0f) }
                    }
                }
                val body = message.body.orEmpty()
                val card = if (message.isDeleted) null else contactCardOf(message.body)
                val onCard = LocalContactCardTap.current
                if (card != null) ContactCardBubble(card) { if (!item.pending) onCard(card) }
                else if (message.isDeleted) AnimatedMessageLambda(1, false)({ _: TextLayoutResult -> }, null, null)
                else if (message.call != null) AppText(messagePreview(message), BodyStyle)
                else if (body.isNotEmpty()) {
                    if (query == null) AppText(body, BodyStyle)
                    else Text(marked(body, query), style = BodyStyle, color = AppPalette.text())
                }
                Row(Modifier.align(Alignment.End), verticalAlignment = Alignment.CenterVertically) {
                    if (style.date.isNotEmpty()) AppText(style.date + " ", MetaText, AppPalette.mutedText())
                    val status = when {
                        item.failed -> MessageStatus.Failed
                        item.pending -> MessageStatus.Sending
                        else -> MessageStatus.valueOf(style.tick.name)
                    }
                    Row(if (item.failed) Modifier.clickable(onClick = onRetry) else Modifier) {
                        ChatItemContent(item, alignEnd, status, false)(AppPalette.mutedText())
                    }
                }
            }
            val chips = message.reactions.orEmpty().filter { it.users.isNotEmpty() }
            if (chips.isNotEmpty()) Row(Modifier.padding(top = 2.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                ReactionChipsContent(ArrayList(chips), { _, _ -> }, message, selfId, true, PickTerracotta(),
                    remember { mutableStateOf(false) }, rememberUpdatedState {}, { if (canInteract) onReact(it.emoji) })
            }
        }
    }
}

/** What a tap on a contact card's bubble does; the chat screen provides it. */
val LocalContactCardTap = staticCompositionLocalOf<(SharedContactCard) -> Unit> { {} }

/** The meta rows' text (the chat screen's). */
private val MetaText = TextStyles.meta

/** [text] with each place [query] occurs (any case) marked. */
private fun marked(text: String, query: String) = buildAnnotatedString {
    var at = 0
    while (true) {
        val i = text.indexOf(query, at, ignoreCase = true)
        if (i < 0) { append(text.substring(at)); break }
        append(text.substring(at, i))
        withStyle(SpanStyle(background = PickTerracotta().copy(alpha = 0.3f))) { append(text.substring(i, i + query.length)) }
        at = i + query.length
    }
}
