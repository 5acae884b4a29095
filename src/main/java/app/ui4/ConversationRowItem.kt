/*
 * Lays out the centred header of a conversation: a large avatar, the title, a status line and, for
 * one-to-one chats, the user's about text. Presence comes from seenMap, looked up by the user's
 * id, and is ignored for groups. The avatar writes its layout coordinates into avatarCoordinates,
 * and the openPhoto callback it hands to pressScale sets showPhoto to true, so the caller reads
 * both states back.
 */
package app.ui4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Seen
import com.dallevio.mellatix.data.User

/**
 * @title 会话头部：头像、名称和状态。
 */
@Composable
fun LazyItemScope.ConversationRowItem(
    conversation: Conversation,
    isGroup: Boolean,
    user: User?,
    seenMap: State<Map<String?, Seen>>,
    avatarCoordinates: MutableState<LayoutCoordinates?>,
    showPhoto: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Groups get no Seen entry, so the online ring stays off. The map key type is String?, so
        // a null user looks up the null key rather than failing.
        val seen = if (isGroup) null else seenMap.value[user?.id]
        // Both callbacks are remembered without keys, so recompositions reuse one lambda instance
        // that keeps writing to the state objects captured first.
        val onPositioned: (LayoutCoordinates) -> Unit = remember { { avatarCoordinates.value = it } }
        val openPhoto: () -> Unit = remember { { showPhoto.value = true } }
        // The deleted slash, like the online ring, applies only to one-to-one chats.
        MaterialComponents.Avatar(
            title = conversation.title,
            photoUrl = conversation.photoUrl,
            online = seen?.online == true && !isGroup,
            ringSize = 104.dp,
            modifier = MaterialComponents.pressScale(
                Modifier.onGloballyPositioned(onPositioned),
                conversation.photoUrl != null,
                0.96f,
                openPhoto,
            ),
            deletedSlash = !isGroup && user?.deleted == true,
        )
        MaterialComponents.StyledText(
            conversation.title,
            style = AppTypography.displayMedium,
            modifier = Modifier.padding(top = 16.dp),
            textAlign = TextAlign.Center,
        )
        // Branch order decides the text: a deleted assistant shows "account deleted", not "Virtual
        // assistant". A group of 3 members shows "3 members", and only a live, non-assistant user
        // falls through to the last-seen text.
        val status = when {
            isGroup -> conversation.members.size.toString() + " members"
            user?.deleted == true -> "account deleted"
            user?.assistant == true -> "Virtual assistant"
            else -> MaterialComponents.lastSeenText(seenMap.value[user?.id])
        }
        // Uses the same online test as the avatar ring, so the status turns active exactly when
        // the ring shows online.
        MaterialComponents.StyledText(
            status,
            style = AppTypography.bodyMedium,
            color = if (seenMap.value[user?.id]?.online == true && !isGroup) Ui.active else Ui.secondary,
            modifier = Modifier.padding(top = 6.dp),
        )
        // 不是群聊且 user.about 有值时，在状态行下再显示一行
        user?.about?.takeIf { !isGroup }?.let {
            MaterialComponents.StyledText(it, style = AppTypography.bodyLarge, color = Ui.onSurface, modifier = Modifier.padding(top = 10.dp))
        }
    }
}
