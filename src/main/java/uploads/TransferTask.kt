package uploads

import androidx.core.app.ServiceCompat
import com.dallevio.mellatix.data.Outbox
import com.dallevio.mellatix.transfer.TransferService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The transfer job of [TransferService]: sends the outbox's queued postings one after another,
 * refreshing the "Sending" notification with the count still pending before each, and stops the
 * service once none are left. The continuation argument is not used.
 */
class TransferTask(private val outbox: Outbox, private val service: TransferService,
                   completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            outbox.drain { pending -> service.updateNotification(pending) }
            // Checked on the main thread, where enqueue and onStartCommand run: a posting queued
            // after the last drain (its start command saw this job still active) is sent here
            // instead of being left behind by a stopped service.
            val done = withContext(Dispatchers.Main) {
                outbox.pending.value.isEmpty().also { empty ->
                    if (empty) {
                        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
                        service.stopSelf()
                    }
                }
            }
            if (done) return
        }
    }
}
