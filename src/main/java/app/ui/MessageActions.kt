package app.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Message

/**
 * A tap on a quick reaction: puts [emoji] on [message] as [reactorKey] through the app's reaction
 * outbox (the same emoji again takes it off), then leaves the selection the row was shown for.
 */
class MessageActions(
    private val message: Message?,
    private val emoji: String,
    private val reactorKey: String,
    private val app: MellatixApp,
    private val selectedIds: SnapshotStateList<String>,
) : () -> Unit {
    override fun invoke() {
        if (message != null) app.reactions.react(message, reactorKey, emoji)
        selectedIds.clear()
    }
}
