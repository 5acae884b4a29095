/*
 * Runs InsetValues.handleSignal as a coroutine body that takes a scope and passes that call's
 * value back as the body's result; TrackSyncCollector starts it with async as its signal task. The
 * step field records whether the call has already been made, so a resumption returns the outcome
 * instead of calling again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.rpc

import app.signal.proto.SignalMessage
import app.track.LocalPublication
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class AudioTrackCollector(
    val engine: InsetValues,
    val sid: String,
    val ref: Ref.ObjectRef<*>,
    val publisher: LocalPublication,
    val channel: SignalMessage,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    var step: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return AudioTrackCollector(
            engine,
            sid,
            ref,
            publisher,
            channel,
            completion as Continuation<Any?>
        )
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as AudioTrackCollector).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (step) {
            0 -> {
                result.getOrThrow()
                // Set before the call because handleSignal may suspend and later resume this
                // object, which must then land in branch 1.
                step = 1
                return InsetValues.handleSignal(engine, sid, ref, publisher, channel, this)
            }
            // Rethrows a failure of handleSignal; otherwise its value becomes the result that
            // TrackSyncCollector awaits.
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
