package handlers

import com.dallevio.mellatix.MellatixApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Stops ringing for the call [callId] when its caller hung up before it was answered (a
 * "call_ended" push, whose call notification is already gone). A call that was answered, or
 * another call, goes on. Runs on the main thread; the continuation argument is not used.
 */
class CallEndedTask(private val callId: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MellatixApp.instance.calls.cancelIncoming(callId)
    }
}
