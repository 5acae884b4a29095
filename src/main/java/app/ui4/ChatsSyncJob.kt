/*
 * Has the app's chat store ensure a placeholder chat for this single chat id, with null as the
 * second argument.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope

class ChatsSyncJob(private val app: MellatixApp, private val chatId: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        app.chats.ensurePlaceholderChat(listOf(chatId), null)
    }
}
