/*
 * Draws a rounded pill of reaction emoji for one message, highlighting the emoji the current
 * reactor chose. Each emoji gets a bouncing click whose action is a MessageActions built for that
 * emoji. The message comes from the holder argument or else from the state. It is then swapped for
 * the copy in messageEntries with the same id, and finally any pending reaction choice for that id
 * is applied.
 */
package app.ui4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.ui.MessageActions
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.ReactionChoice

@Composable
internal fun AnimatedVisibilityScope.ReactionRowContent(
    messageHolder: Pair<Message, () -> Unit>?,
    messageState: State<Pair<Message, () -> Unit>?>,
    messageEntries: SnapshotStateList<Bubble>,
    reactionChoices: State<Map<String, ReactionChoice>>,
    reactorKey: String,
    app: MellatixApp,
    selectedIds: SnapshotStateList<String>,
) {
    // The direct holder wins over the state; if both are null, nothing is highlighted and every
    // action gets a null message.
    val activeMessage = messageHolder?.first ?: messageState.value?.first
    // Each step falls back to the message it received, so a missing entry or choice keeps the
    // earlier copy.
    val displayMessage = activeMessage
        ?.let { active ->
            messageEntries.firstOrNull { it.message.id == active.id }?.message ?: active
        }
        ?.let { active -> reactionChoices.value[active.id]?.toggleReaction(active) ?: active }
    // Only the first reaction whose users include reactorKey counts, so only that reaction's emoji
    // is highlighted.
    val currentReaction = displayMessage?.reactions?.firstOrNull { reaction ->
        reaction.users.contains(reactorKey)
    }

    // Width fits every emoji cell plus 12.dp for 6.dp of padding on each side, and height adds
    // 8.dp for vertical padding. With 6 emojis at 40.dp that gives 252.dp by 48.dp.
    Row(
        Modifier
            .size(
                PermissionActions.emojis.size.times(PermissionActions.size) + 12.dp,
                PermissionActions.size + 8.dp,
            )
            .clip(RoundedCornerShape(26.dp))
            .background(AppColors.surface)
            .border(1.dp, AppColors.outline, RoundedCornerShape(26.dp))
            .padding(horizontal = 6.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PermissionActions.emojis.forEachIndexed { _, emoji ->
            val isSelected = emoji == currentReaction?.emoji
            // The chosen emoji gets a 20% alpha highlight; the others stay transparent.
            val color = if (isSelected) {
                AppColors.highlight.copy(alpha = 0.2f)
            } else {
                Color.Transparent
            }

            // Keyed on the message, reactor, app and emoji, so the action is rebuilt whenever a
            // reaction changes the message.
            val onClick = remember(displayMessage, reactorKey, app, emoji) {
                MessageActions(displayMessage, emoji, reactorKey, app, selectedIds)
            }

            Box(
                Modifier
                    .size(PermissionActions.size)
                    .clip(CircleShape)
                    .background(color)
                    .bounceClickable(false, 0.86f, onClick),
                contentAlignment = Alignment.Center,
            ) {
                AppText(emoji, AppTypography.TitleLarge)
            }
        }
    }
}
