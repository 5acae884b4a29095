package app.jobs

import com.dallevio.mellatix.MellatixApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Follows the outbox state and hands every value to [NotificationCollector].
 */
suspend fun observeNotificationsJob(app: MellatixApp) {
    // Suspends the caller until the flow completes or the calling coroutine is cancelled.
    app.outbox.pending.collect(NotificationCollector(app))
}

/** [observeNotificationsJob] as a coroutine body for launch. */
class ObserveNotificationsJob(private val app: MellatixApp, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = observeNotificationsJob(app)
}
