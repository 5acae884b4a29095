package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.History
import com.dallevio.mellatix.data.Message

/**
 * Fetches the messages newer than the stored history and merges them into the chat.
 */
private suspend fun syncHistory(
    api: r1.i0_2,
    app: MellatixApp,
    applyMessages: List<Message>,
    chatId: String,
    messages: MutableList<Bubble>,
    error: MutableState<String?>,
) {
    api.l(0)
    try {
        app.connect()
        // With no newest id, the whole chat is fetched instead of only later messages.
        val newest = History.lastContent(applyMessages)
        val fetched = when (newest) {
            null -> app.network().messenger().messages(chatId)
            else -> app.network().messenger().messages(chatId, afterId = newest)
        }
        // Nothing is merged or saved when disturbed(error) is true or the fetch returned nothing.
        if (!disturbed(error) && fetched.isNotEmpty()) {
            app.connect()
            // Only confirmed bubbles take part in the merge.
            replaceMessages(messages, History.merge(messages.filter { !it.pending && !it.failed }.map { it.message }, fetched))
            // Saved after the list is replaced, so the stored history matches what is shown.
            saveHistory(app, chatId, messages, error)
        }
    } catch (failure: Throwable) {
        // A failed sync is dropped.
    }
}
