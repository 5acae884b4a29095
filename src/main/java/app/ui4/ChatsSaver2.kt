/*
 * Mutes one conversation by wrapping chatId in a one-element list and passing it, with messageId,
 * to the chats service.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope

class ChatsSaver2(
    private val app: MellatixApp,
    private val chatId: String,
    private val messageId: String,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        app.chats.muteConversations(listOf(chatId), messageId)
    }
}
