/*
 * Adapts the conversation list to a Function2 taking a composer and a changed value, so it can be
 * stored and invoked later. invoke forwards every stored argument to ConversationsContent.
 */
package app.ui4

import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.WorkProgress
import app.ui.attach.Composer
import runtime.updateChangedFlags

class ConversationPanelContent(
    val archived: Boolean,
    val onClick: () -> Unit,
    val progress: WorkProgress,
    val secondaryProgress: WorkProgress,
    val pageIndex: Int,
    val items: List<Conversation>,
    val totalPages: Int,
    val selectedIds: String,
    val onToggleSelect: (Conversation) -> Unit,
    val onStartSelection: (Conversation) -> Unit,
    val onTogglePin: () -> Unit,
    val onToggleArchive: () -> Unit,
    val onConfirmSelection: () -> Unit,
    val changed: Int,
    val changed1: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The changed value passed to invoke is ignored. The stored changed gets bit 1 set before
        // updateChangedFlags, and changed1 is passed on as stored.
        ConversationsContent(
            archived = archived,
            onClick = onClick,
            progress = progress,
            secondaryProgress = secondaryProgress,
            pageIndex = pageIndex,
            items = items,
            totalPages = totalPages,
            selectedIds = selectedIds,
            onToggleSelect = onToggleSelect,
            onStartSelection = onStartSelection,
            onTogglePin = onTogglePin,
            onToggleArchive = onToggleArchive,
            onConfirmSelection = onConfirmSelection,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1),
            changed1,
        )
    }
}
