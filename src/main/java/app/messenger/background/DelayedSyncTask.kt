package app.messenger.background

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.History
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Brings the messages a push announced into what the device keeps of the chat [conversationId]:
 * every message created or changed after the newest kept one (GET api/conversations/{id}/messages,
 * the newest page when nothing is kept), joined with the kept ones, so the chat opens with them
 * even before the realtime connection is back. The continuation argument is not used.
 */
class DelayedSyncTask(private val app: MellatixApp, private val conversationId: String,
                      completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val history = app.history
        val kept = history.messages(conversationId)
        val fresh = app.api.messenger.messages(conversationId, null, null, History.lastContent(kept), null)
        history.keepMessages(conversationId, History.merge(kept, fresh))
    }
}
