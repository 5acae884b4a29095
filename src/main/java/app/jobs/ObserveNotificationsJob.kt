package app.jobs

import com.dallevio.mellatix.MellatixApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.content.Intent
import androidx.core.content.ContextCompat
import com.dallevio.mellatix.data.Posting
import com.dallevio.mellatix.transfer.TransferService
import kotlinx.coroutines.flow.FlowCollector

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

/** Handles each value of the outbox's pending list collected by observeNotificationsJob. */
class NotificationCollector(private val app: MellatixApp) : FlowCollector<List<Posting>> {
    // While postings wait, the transfer service is started again; a running service then only
    // refreshes its "Sending" notification. An empty list needs nothing: the service finishes
    // on its own.
    override suspend fun emit(value: List<Posting>) {
        if (value.isEmpty()) return
        // A start the system refuses (e.g. from the background) is ignored.
        runCatching { ContextCompat.startForegroundService(app, Intent(app, TransferService::class.java)) }
    }
}
