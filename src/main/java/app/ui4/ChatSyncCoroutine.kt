package app.ui4

import com.dallevio.mellatix.MellatixApp
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Hands each hub event to a ConversationChangeCollector bound to chatId, eventState and layoutCoordinates,
 * for as long as the launching scope lives.
 */
internal class ChatSyncCoroutine(
    private val app: MellatixApp,
    private val chatId: String,
    private val eventState: MutableState<*>,
    private val layoutCoordinates: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The event stream never completes; collection runs until the coroutine is cancelled.
        app.realtime.events.collect(ConversationChangeCollector(chatId, app, eventState, layoutCoordinates))
    }
}
