package app.ui4

import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope

class MessageListLoader(
    private val filter: String?,
    private val app: MellatixApp,
    private val chatId: String,
) {

    /**
     * Errors return as a failed Result; a null filter omits q entirely.
     */
    suspend operator fun invoke(scope: CoroutineScope): Result<List<*>> = runCatching {
        val messenger = app.api.messenger
        filter?.let { messenger.searchMessages(it, null, chatId, null) } ?: messenger.messages(chatId, null, null, null, null)
    }
}
