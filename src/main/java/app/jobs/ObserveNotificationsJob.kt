package app.jobs

import com.dallevio.mellatix.MellatixApp

/**
 * Follows the outbox state and hands every value to [NotificationCollector].
 */
suspend fun observeNotificationsJob(app: MellatixApp) {
    // Suspends the caller until the flow completes or the calling coroutine is cancelled.
    app.outbox.state.collect(NotificationCollector(app))
}
