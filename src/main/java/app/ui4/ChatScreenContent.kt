/*
 * Renders one chat row: an optional header, a sender-name row for group conversations, then a
 * MessageBubble. Every interaction callback the bubble gets is built here and wrapped in remember,
 * keyed on the inputs it captures, so it survives recomposition until those inputs change. The row
 * shares the selection list, local reaction picks, search, highlight and jump states with its
 * caller. It only reads them; all writes happen inside the callbacks.
 */
package app.ui4

import actions.ContextAction
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.dp
import bubbles.bubbleStyle
import callbacks.ItemCallback
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.ReactionChoice
import handlers.KindCallback
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import states.StateCallback

@Composable
fun ChatScreenContent(
    showHeader: Boolean,
    title: String,
    showSenders: Boolean,
    selectedIds: SnapshotStateList<String>,
    alignEnd: Boolean,
    item: Bubble,
    labels: List<String>,
    timestamp: Instant?,
    isReadOnly: Boolean,
    scope: CoroutineScope,
    app: MellatixApp,
    onSelect: (Message) -> Unit,
    reactions: Map<String, ReactionChoice>,
    pendingIds: SnapshotStateList<*>,
    context: Context,
    conversationId: String,
    selfId: String,
    conversation: MutableState<Conversation?>,
    onAvatarClick: (Any?, Any?) -> Unit,
    replyTarget: MutableState<*>,
    firstActionTarget: MutableState<*>,
    secondActionTarget: MutableState<*>,
    pickedReactions: State<Map<String, ReactionChoice>>,
    firstStyleMap: SnapshotStateMap<*, *>,
    secondStyleMap: SnapshotStateMap<*, *>,
    uploadProgress: SnapshotStateMap<String, Float>,
    targetMessage: MutableState<*>,
    menuState: MutableState<*>,
    highlightedId: MutableState<String?>,
    isSearching: MutableState<Boolean>,
    searchQuery: MutableState<String>,
    listState: LazyListState,
    offsetAnimatable: Animatable<Float, AnimationVector1D>,
    jumpState: MutableState<*>,
    jumpIndex: MutableIntState,
    jumpTarget: MutableState<*>,
    messagesState: State<*>,
    sheetState: MutableState<*>,
) {
    Column {
        if (showHeader) {
            ContentHeader(title)
        }
        // The sender row needs a conversation whose type is exactly "Group" and showSenders set; a
        // null conversation hides it. While any id is selected, the row is indented by 40dp.
        if (conversation.value?.type == "Group" && showSenders) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = if (selectedIds.isNotEmpty()) 40.dp else 0.dp, top = 5.dp, bottom = 2.dp),
                horizontalArrangement = if (alignEnd) Arrangement.End else Arrangement.Start,
            ) {
                // The name falls back to "Unknown" when the conversation, its members, a member
                // with the sender's id, or that member's fullName is missing.
                val senderName =
                    conversation.value
                        ?.members
                        ?.find { it.id == item.message.senderUserId }
                        ?.fullName ?: "Unknown"
                // End-aligned rows use the terracotta colour and start-aligned rows use sage.
                AppText(
                    text = senderName,
                    style = BodyStyle,
                    color = if (alignEnd) PickTerracotta() else PickSage(),
                    modifier = Modifier.padding(horizontal = 13.dp),
                    maxLines = 1,
                )
            }
        }

        val message = item.message
        // These gestures are rebuilt only when the message or alignEnd changes. The two
        // SelectionCallbacks share selectedIds but write to different target states, told apart by
        // 0 and 1.
        val gestures = remember(message, alignEnd) {
            BubbleGestures(
                alignEnd,
                ItemCallback(item, 8, replyTarget),
                SelectionCallback(selectedIds, item, firstActionTarget, 0),
                SelectionCallback(selectedIds, item, secondActionTarget, 1),
            )
        }

        // Show the message with the locally picked reaction applied
        val choice = pickedReactions.value[message.id]
        // When a local pick exists, toggleReaction is applied to a copy of the item, and the
        // incoming item is left untouched. The result is recomputed when either the item or the
        // pick changes.
        val shownItem = remember(item, choice) {
            if (choice == null) item else item.copy(message = choice.toggleReaction(message))
        }

        val isSaved = conversation.value?.type == "Saved"
        // These are remembered without keys, so they are built once and keep the maps first passed
        // in.
        val firstStyleCallback = remember { MapEntryCallback(firstStyleMap, 0) }
        val secondStyleCallback = remember { MapEntryCallback(secondStyleMap, 1) }
        // isSaved is true only for the conversation type "Saved".
        val style = bubbleStyle(isSaved, labels, firstStyleCallback, secondStyleCallback, timestamp, showSenders, showHeader)

        // Progress is looked up by client message id. It is null when the message has no client id
        // or no upload entry.
        val progress = message.clientMessageId?.let { uploadProgress[it] }
        val isSelected = selectedIds.contains(message.id)
        // Selection mode depends on the whole list, so any selected message switches every row
        // into it.
        val selectionMode = selectedIds.isNotEmpty()
        val canInteract = !isReadOnly

        // targetMessage and menuState are captured but are not keys, so changing only those keeps
        // the old handler.
        val onMessageAction = remember(scope, app, onSelect) {
            MessageActionHandler(targetMessage, app, onSelect, scope, menuState)
        }

        val creatorId = conversation.value?.ownerUserId
        val isHighlighted = highlightedId.value == message.id
        // Only queries of at least two characters are highlighted
        val query: String? = if (isSearching.value) searchQuery.value.trim().takeIf { it.length >= 2 } else null

        val replyToId = message.replyToMessageId
        // Only replies get a click callback; for other messages MessageBubble receives null.
        val onReplyClick: (() -> Unit)? = if (replyToId == null) {
            null
        } else {
            // replyToId is a key, so a message whose reply target changes gets a fresh
            // ReplyClickAction.
            remember(scope, listState, offsetAnimatable, app, conversationId, jumpState, jumpIndex, jumpTarget, pendingIds, replyToId) {
                ReplyClickAction(
                    offsetAnimatable, listState, jumpIndex, targetMessage, jumpState, jumpTarget,
                    highlightedId, messagesState, pendingIds, app, replyToId, conversationId, scope,
                )
            }
        }

        val onToggleSelect = remember(item) { ItemCallback(item, 7, selectedIds) }
        // Keyed on item, so each new item rebuilds the context action.
        val onContextAction = remember(pendingIds, app, context, conversationId, item) {
            ContextAction(context, pendingIds, app, item, conversationId)
        }
        val onReact = remember(selfId, app, item) { KindCallback(25, item, selfId, app) }
        val onSheetAction = remember { StateCallback(sheetState, 12) }
        // Built from the conversation state itself, not its value, so the callback sees later
        // changes without being rebuilt.
        val onConversationAction = remember(conversation, onAvatarClick, app) {
            KindCallback(26, conversation, onAvatarClick, app)
        }

        // The arguments are positional and must follow MessageBubble's parameter order. The bubble
        // shows shownItem, while the callbacks above were built from the unmodified item.
        MessageBubble(
            shownItem, alignEnd, style, showSenders, progress, isSelected, selectionMode, reactions, gestures,
            canInteract, onToggleSelect, onContextAction, onReact, onSheetAction, onConversationAction,
            onMessageAction, selfId, creatorId, isHighlighted, onReplyClick, query,
        )
    }
}
