/*
 * Fills a lazy conversation list. When showArchive is true, invoke first adds one item keyed
 * "archive" holding the archived toggle, wired to queryState and unreadCount. It then appends the
 * chat rows through addChatItems, using the selection lists, the vm callback, the HapticFeedback
 * ctx and the listState marks given at construction.
 */
package app.ui4

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.Marks

class ArchiveListLambda(
    @JvmField val showArchive: Boolean,
    @JvmField val items: List<Conversation>,
    @JvmField val queryState: MutableState<Boolean>,
    @JvmField val unreadCount: Int,
    @JvmField val selected: SnapshotStateList<String>,
    @JvmField val vm: (Conversation) -> Unit,
    @JvmField val ctx: HapticFeedback,
    @JvmField val selectionState: MutableState<Set<String>>,
    @JvmField val listState: State<Marks>,
) : Function1<LazyListScope, Unit> {
    public override fun invoke(scope: LazyListScope) {
        if (showArchive) {
            // A fixed key gives the toggle row a stable identity in the lazy list while the chat
            // items around it change.
            scope.item(key = "archive") {
                ArchivedToggleItem(expandedState = queryState, count = unreadCount)
            }
        }
        scope.addChatItems(
            selected,
            vm,
            ctx,
            selectionState,
            listState,
            items,
        )
    }
}
