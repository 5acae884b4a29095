/*
 * Runs two child tasks in the given scope: VideoTrackCollector is launched for track collection
 * and AudioTrackCollector is started with async for the signal. Both start before any waiting, so
 * they run at the same time. The body first joins the track job, then awaits the signal result and
 * returns it. Both tasks receive ref2, one as its listener holder and the other as its ref, so
 * they share one box. The step field picks where a resumption continues.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.rpc

import app.signal.proto.SignalMessage
import app.track.LocalPublication
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class TrackSyncCollector(
    val engine: InsetValues,
    val ref: Ref.ObjectRef<*>,
    val publisher: LocalPublication,
    val ref2: Ref.ObjectRef<*>,
    val sid: String,
    val channel: SignalMessage,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    var step: Int = 0

    // Holds the scope until both tasks are started, then the pending signal result.
    var label: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val collector = TrackSyncCollector(
            engine,
            ref,
            publisher,
            ref2,
            sid,
            channel,
            completion as Continuation<Any?>
        )
        // The scope passed to invoke arrives here as value and is kept in label for branch 0.
        collector.label = value
        return collector
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as TrackSyncCollector).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val signalDeferred: Deferred<*>
        when (step) {
            0 -> {
                result.getOrThrow()
                val scope = label as CoroutineScope
                val trackJob: Job = scope.launch(
                    block = VideoTrackCollector(engine, ref, publisher, ref2, sid, null) as suspend CoroutineScope.() -> Unit
                )
                signalDeferred = scope.async(
                    block = AudioTrackCollector(engine, sid, ref2, publisher, channel, null) as suspend CoroutineScope.() -> Any?
                )
                // The deferred replaces the scope in label so that branch 1 can recover it after
                // the join suspends.
                label = signalDeferred
                step = 1
                val joined = suspend { trackJob.join() }.startCoroutineUninterceptedOrReturn(this)
                if (joined == COROUTINE_SUSPENDED) {
                    return joined
                }
            }
            1 -> {
                signalDeferred = label as Deferred<*>
                // Rethrows if the join failed, for example when this coroutine was cancelled while
                // waiting.
                result.getOrThrow()
            }
            2 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Clears the reference before the await; branch 2 then returns the signal value from the
        // resumed result, or rethrows the signal task's failure.
        label = null
        step = 2
        return suspend { signalDeferred.await() }.startCoroutineUninterceptedOrReturn(this)
    }
}
