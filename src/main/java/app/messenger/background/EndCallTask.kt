package app.messenger.background

import android.content.BroadcastReceiver
import com.dallevio.mellatix.MellatixApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Declines the call [callId] from its notification: tells the server the call has ended
 * (POST api/calls/{id}/end). A failed request is dropped; the broadcast's [result] is finished
 * either way. The continuation argument is not used.
 */
class EndCallTask(private val result: BroadcastReceiver.PendingResult, private val callId: String,
                  completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            runCatching { MellatixApp.instance.api.messenger.endCall(callId) }
        } finally {
            result.finish()
        }
    }
}
