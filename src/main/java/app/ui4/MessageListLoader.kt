package app.ui4

import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope

class MessageListLoader(
    private val filter: String?,
    private val app: MellatixApp,
    private val chatId: String,
) {

    /**
     * The page after [filter] (a message's time; the newest page when null). Errors return as a
     * failed Result.
     */
    suspend operator fun invoke(scope: CoroutineScope): Result<List<*>> = runCatching {
        val messenger = app.api.messenger
        messenger.messages(chatId, null, null, filter, null)
    }
}
