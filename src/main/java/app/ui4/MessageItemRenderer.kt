/*
 * Renders one row of a lazy message list from its index. The bubble at that index is compared with
 * the entry at index + 1 to decide whether a day separator and a sender break are needed. A day
 * label is also worked out, and everything goes on to ChatScreenContent together with the shared
 * states the renderer was built with. The row sits inside a presence animation that hides it while
 * the bubble is marked removing.
 */
package app.ui4

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Message
import java.time.LocalDate
import java.time.Instant
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.ReactionChoice
import java.time.ZoneId

/**
 * Holds only references to state owned by the caller, so reads of messagesState.value inside
 * invoke make the row recompose when the list changes.
 */
internal class MessageItemRenderer(
    private val selfId: String,
    private val messagesState: State<List<Bubble>>,
    private val selectedIds: SnapshotStateList<String>,
    private val messageList: List<String>,
    private val isSelectionMode: Boolean,
    private val sendScope: kotlinx.coroutines.CoroutineScope,
    private val app: MellatixApp,
    private val onLayout: (Message) -> Unit,
    private val attachments: Map<String, ReactionChoice>,
    private val draftState: SnapshotStateList<Bubble>,
    private val context: Context,
    private val conversationId: String,
    private val highlightedId: MutableState<Conversation?>,
    private val replyTarget: MutableState<*>,
    private val editTarget: MutableState<*>,
    private val pinnedState: MutableState<*>,
    private val scrollTarget: State<Map<String, ReactionChoice>>,
    private val heightsByKey: SnapshotStateMap<String, Instant>,
    private val reactionsByKey: SnapshotStateMap<String, Instant>,
    private val rowKeys: SnapshotStateMap<String, Float>,
    private val isTyping: MutableState<*>,
    private val isPlaying: MutableState<*>,
    private val expanded: MutableState<String?>,
    private val menuOpen: MutableState<Boolean>,
    private val hovered: MutableState<String>,
    private val listPosition: LazyListState,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val focused: MutableState<*>,
    private val chatState: MutableIntState,
    private val labelsState: MutableState<*>,
    private val timestampState: MutableState<*>,
    private val onAction: (Any?, Any?) -> Unit,
) {
    @Composable
    operator fun invoke(rowScope: LazyItemScope, index: Int) {
        run {
            val i = index
            // index must lie within the current list, or this indexing throws.
            val bubble = messagesState.value[i]
            val next = messagesState.value.getOrNull(i + 1)
            val isMine = bubble.message.senderUserId == selfId

            // --- day separator ----------------------------------------------
            val messageInstant = remember(bubble.message.createdAt) { MaterialComponents.parseInstant(bubble.message.createdAt) }
            // Keyed on both timestamps, so the flag is recomputed when the neighbour changes. The
            // last entry always shows a date. A message at 23:50 followed by one at 00:10 local
            // time gets a separator. If both timestamps fail to parse, the two nulls compare equal
            // and no separator appears.
            val showDate = remember(next?.message?.createdAt, bubble.message.createdAt) {
                if (next == null) true else {
                    val nextLocal = MaterialComponents.parseInstant(next.message.createdAt)?.atZone(ZoneId.systemDefault())?.toLocalDate()
                    val thisLocal = MaterialComponents.parseInstant(bubble.message.createdAt)?.atZone(ZoneId.systemDefault())?.toLocalDate()
                    nextLocal != thisLocal
                }
            }
            // Keyed only on this message's timestamp, so while the row stays composed the Today or
            // Yesterday wording is not refreshed when the day rolls over.
            val dateLabel = remember(bubble.message.createdAt) {
                val d = MaterialComponents.parseInstant(bubble.message.createdAt)?.atZone(ZoneId.systemDefault())?.toLocalDate()
                // An unparseable timestamp yields an empty label.
                if (d == null) "" else {
                    val today = LocalDate.now(ZoneId.systemDefault())
                    when {
                        d == today -> "Today"
                        d == today.minusDays(1) -> "Yesterday"
                        // A date from earlier in the current year, other than yesterday, uses the
                        // shorter same-year format.
                        d.year == today.year -> d.format(MaterialComponents.sameYearFormat)
                        else -> d.format(MaterialComponents.otherYearFormat)
                    }
                }
            }

            // True when there is no following entry or it comes from a different sender, marking a
            // break between groups of messages.
            val prevIsThis = next == null || next.message.senderUserId != bubble.message.senderUserId
            PermissionActions.AnimatedPresence(visible = !bubble.removing) {
                // The arguments are positional, so their order must match ChatScreenContent's
                // parameter list exactly.
                ChatScreenContent(showDate, dateLabel, prevIsThis, selectedIds, isMine, bubble, messageList, messageInstant, isSelectionMode, sendScope, app, onLayout, attachments, draftState, context, conversationId, selfId, highlightedId, onAction, replyTarget, editTarget, pinnedState, scrollTarget, heightsByKey, reactionsByKey, rowKeys, isTyping, isPlaying, expanded, menuOpen, hovered, listPosition, animatable, focused, chatState, labelsState, messagesState, timestampState)
            }
        }
    }
}
