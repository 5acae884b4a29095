package app.ui4

import com.dallevio.mellatix.MellatixApp
import app.ui.attach.f1_2
import kotlinx.coroutines.CoroutineScope

/**
 * Hands each app event to a ChatSyncCollector bound to chatId, eventState and layoutCoordinates,
 * for as long as the launching scope lives.
 */
internal class ChatSyncCoroutine(
    private val app: MellatixApp,
    private val chatId: String,
    private val eventState: f1_2,
    private val layoutCoordinates: f1_2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The event stream never completes; collection runs until the coroutine is cancelled.
        app.eventHub.events.collect(ChatSyncCollector(chatId, app, eventState, layoutCoordinates))
    }
}
