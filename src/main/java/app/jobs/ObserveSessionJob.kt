package app.jobs

import com.dallevio.mellatix.MellatixApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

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
