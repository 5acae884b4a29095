package app.jobs

import com.dallevio.mellatix.MellatixApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows the realtime state and hands every value to [RealtimeStateCollector].
 */
suspend fun observeSessionJob(app: MellatixApp) {
    // Suspends the caller until the flow completes or the calling coroutine is cancelled.
    app.realtime.connections.collect(RealtimeStateCollector(app))
}

/** [observeSessionJob] as a coroutine body for launch. */
class ObserveSessionJob(private val app: MellatixApp, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = observeSessionJob(app)
}

/** Handles each value of the realtime connection count collected by observeSessionJob. */
class RealtimeStateCollector(private val app: MellatixApp) : FlowCollector<Int> {
    // Every established connection (the count is above 0) reloads the chat list, so messages
    // that came while the hub was not connected show up. A failed reload is ignored.
    override suspend fun emit(value: Int) {
        if (value > 0) runCatching { app.chats.reload() }
    }
}
