package app.ui4

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.dallevio.mellatix.data.Conversation

class ArchiveListLambda(
    @JvmField val showArchive: Boolean,
    @JvmField val items: List<Conversation>,
    @JvmField val queryState: MutableState<Boolean>,
    @JvmField val unreadCount: Int,
    @JvmField val selected: s2.v_2,
    @JvmField val vm: (Conversation) -> Unit,
    @JvmField val ctx: g3.a_2,
    @JvmField val selectionState: MutableState<Any?>,
    @JvmField val listState: State<Any?>,
) : Function1<LazyListScope, Unit> {
    public override fun invoke(scope: LazyListScope) {
        // The archive toggle is added only when showArchive is true. It comes before the media
        // items under the fixed key "archive", so it stays first in the list.
        if (showArchive) {
            scope.item(key = "archive") {
                ArchivedToggleItem(queryState = queryState, unreadCount = unreadCount)
            }
        }
        addMediaItems(
            scope,
            selected,
            vm,
            ctx,
            selectionState,
            listState,
            items,
        )
    }
}
