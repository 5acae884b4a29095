package app.jobs

import com.dallevio.mellatix.MellatixApp

/**
 * Follows the realtime state and hands every value to [RealtimeStateCollector].
 */
suspend fun observeSessionJob(app: MellatixApp) {
    // Suspends the caller until the flow completes or the calling coroutine is cancelled.
    app.realtime.state.collect(RealtimeStateCollector(app))
}
