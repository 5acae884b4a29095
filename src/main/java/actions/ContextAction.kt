package actions

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.ui4.Bubble
import app.ui4.copy
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Message
import com.dallevio.mellatix.data.Posting

/**
 * Sends a failed bubble ([item]) of the chat [conversationId] again: it shows pending in [bubbles]
 * and goes back to the outbox under the same client id, so the server's copy takes its place.
 */
class ContextAction(
    private val context: Context,
    private val bubbles: SnapshotStateList<*>,
    private val app: MellatixApp,
    private val item: Bubble,
    private val conversationId: String,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (!item.failed) return
        val list = bubbles as SnapshotStateList<Bubble>
        val message: Message = item.message
        val clientId = message.clientMessageId ?: message.id
        val i = list.indexOfFirst { it.message.clientMessageId == clientId }
        if (i >= 0) list[i] = list[i].copy(pending = true, failed = false)
        val items = item.items.orEmpty().filterIsInstance<com.dallevio.mellatix.data.Outgoing>()
        app.outbox.enqueue(context, Posting(conversationId, clientId, message.body.orEmpty(), message.replyToMessageId, items, null, null, null))
    }
}
