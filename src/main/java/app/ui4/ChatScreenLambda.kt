/*
 * Holds the arguments of one conversation row so that ConversationRow can be called again with a
 * Composer. invoke forwards the stored conversation, display flags and callbacks unchanged.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dallevio.mellatix.data.Conversation

class ChatScreenLambda(
    @JvmField val conversation: Conversation,
    @JvmField val showAvatar: Boolean,
    @JvmField val showTitle: Boolean,
    @JvmField val showActions: Boolean,
    @JvmField val showMembers: Boolean,
    @JvmField val onOpenChat: () -> Unit,
    @JvmField val onOpenDetails: () -> Unit,
    @JvmField val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The Int argument p2 is ignored. The stored flags are reused with the lowest bit set, which
     * Compose reads as a forced recomposition.
     */
    public override fun invoke(p1: Composer, p2: Int) {
        ConversationRow(
            conversation = conversation,
            showAvatar = showAvatar,
            showTitle = showTitle,
            showActions = showActions,
            showMembers = showMembers,
            onOpenChat = onOpenChat,
            onOpenDetails = onOpenDetails,
            composer = p1,
            changed = updateChangedFlags(changed or 1),
        )
    }
}
