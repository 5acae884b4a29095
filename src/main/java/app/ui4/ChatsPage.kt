package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Message
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

private val ChatTitleStyle = TextStyle(fontSize = 16.5.sp, fontWeight = FontWeight.SemiBold)
private val ChatPreviewStyle = TextStyle(fontSize = 15.sp)
private val ChatTimeStyle = TextStyle(fontSize = 12.5.sp)
private val PageTitleStyle = TextStyle(fontSize = 28.sp, fontWeight = FontWeight(800))

/**
 * The Chats tab: your conversations from the app's chat list, newest activity first, each with
 * its name, the last message and its time, and the unread count. The remembered list shows at
 * once and is then reloaded from the server. Tapping the tab again while it shows scrolls to the
 * top ([reselected] holds 0 then).
 */
@Composable
fun ChatsPage(reselected: MutableState<Int?>, onOpenChat: (String) -> Unit) {
    val app = MellatixApp.instance
    val chats = app.chats
    val conversations = chats.state.collectAsState().value
    val error = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val reload: suspend () -> Unit = {
        // A failure keeps whatever list is showing; the message only shows while there is none.
        runCatching { chats.reload() }
            .onSuccess { error.value = null }
            .onFailure { error.value = Api.errorMessage(it) }
    }
    LaunchedEffect(Unit) {
        chats.warm()
        reload()
    }
    LaunchedEffect(reselected.value) {
        if (reselected.value == 0) {
            listState.animateScrollToItem(0)
            reselected.value = null
        }
    }
    Column(Modifier.fillMaxSize()) {
        AppText("Chats", PageTitleStyle, modifier = Modifier.statusBarsPadding().padding(horizontal = 18.dp, vertical = 10.dp))
        when {
            conversations == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                val message = error.value
                if (message == null) {
                    CircularProgressIndicator(color = PickTerracotta())
                } else {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        AppText(message, ChatPreviewStyle, AppPalette.mutedText())
                        TextButton(onClick = { scope.launch { reload() } }) { Text("Retry", color = PickTerracotta()) }
                    }
                }
            }
            conversations.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                AppText("No chats yet", ChatPreviewStyle, AppPalette.mutedText())
            }
            else -> LazyColumn(
                Modifier.fillMaxSize(),
                state = listState,
                // Room for the tab bar over the bottom of the list.
                contentPadding = PaddingValues(bottom = TabBarHeight),
            ) {
                // Latest activity first, whatever order the list arrived in.
                items(conversations.sortedByDescending { it.lastActivityAt.orEmpty() }, key = { it.id }) { conversation ->
                    ChatRow(conversation, app.session.userId) { onOpenChat(conversation.id) }
                }
            }
        }
    }
}

/** One conversation: initial avatar, name, time, last message and unread count. */
@Composable
fun ChatRow(conversation: Conversation, selfId: String?, onClick: () -> Unit) {
    val last = conversation.lastMessage
    val unread = conversation.unreadCount
    Row(
        Modifier.fillMaxWidth().pressable(onClick = onClick).padding(horizontal = 18.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(52.dp).clip(CircleShape).background(PickSage().copy(alpha = 0.25f)),
            contentAlignment = Alignment.Center,
        ) {
            val initial = conversation.title.trim().firstOrNull()?.uppercase() ?: "?"
            AppText(initial, ChatTitleStyle, PickSage())
        }
        Column(Modifier.weight(1f).padding(start = 14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AppText(conversation.title, ChatTitleStyle, modifier = Modifier.weight(1f), maxLines = 1)
                AppText(
                    listTime(last?.createdAt ?: conversation.lastActivityAt),
                    ChatTimeStyle,
                    if (unread > 0) PickTerracotta() else AppPalette.mutedText(),
                    Modifier.padding(start = 8.dp),
                )
            }
            Row(Modifier.padding(top = 3.dp), verticalAlignment = Alignment.CenterVertically) {
                val preview = when {
                    last == null -> "No messages yet"
                    last.isDeleted -> "Message deleted"
                    else -> (if (last.senderUserId == selfId) "You: " else "") + previewOf(last)
                }
                AppText(preview, ChatPreviewStyle, AppPalette.mutedText(), Modifier.weight(1f), 1)
                if (unread > 0) {
                    Box(
                        Modifier.padding(start = 8.dp).clip(CircleShape)
                            .background(if (conversation.isMuted) PickSage() else PickTerracotta())
                            .padding(horizontal = 7.dp, vertical = 2.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        AppText(unread.toString(), ChatTimeStyle.copy(fontWeight = FontWeight.Bold), Color.White)
                    }
                }
            }
        }
    }
}

/** The last message as one line: a label for its first attachment or call, then its text. */
fun previewOf(message: Message): String {
    val call = message.call
    if (call != null) return "\uD83D\uDCDE " + (if (call.isVideo) "Video call" else "Voice call")
    val attachment = message.attachments?.firstOrNull()
    val label = when {
        attachment == null -> null
        attachment.isImage -> "\uD83D\uDCF7 Photo"
        attachment.isLocation -> "\uD83D\uDCCD Location"
        attachment.isVoice -> "\uD83C\uDFA4 Voice message"
        attachment.isAudio -> "\uD83C\uDFB5 Audio"
        attachment.isVideo -> "\uD83C\uDFA5 Video"
        else -> "\uD83D\uDCCE " + (attachment.name?.takeIf { it.isNotBlank() } ?: "File")
    }
    val text = message.body.orEmpty()
    return listOfNotNull(label, text.takeIf { it.isNotBlank() }).joinToString(" \u00b7 ")
}

/** Today's times as 14:05, older ones as 3 Mar; an unreadable time as nothing. */
fun listTime(iso: String?): String {
    val instant = runCatching { Instant.parse(iso) }.getOrNull() ?: return ""
    val zone = ZoneId.systemDefault()
    val date = instant.atZone(zone)
    val today = Instant.now().atZone(zone).toLocalDate()
    val pattern = if (date.toLocalDate() == today) "HH:mm" else "d MMM"
    return DateTimeFormatter.ofPattern(pattern).format(date)
}
