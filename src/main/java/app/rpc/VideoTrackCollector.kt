/*
 * Coroutine body that takes a scope, runs InsetValues.collectTracks with the engine, both holders,
 * the publisher and sid, and completes with Unit whatever that call produces. TrackSyncCollector
 * launches it as a job and waits for it before awaiting the signal task.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.rpc

import app.track.LocalPublication
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class VideoTrackCollector(
    val engine: InsetValues,
    val ref: Ref.ObjectRef<*>,
    val publisher: LocalPublication,
    val listenerRef: Ref.ObjectRef<*>,
    val sid: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    var step: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return VideoTrackCollector(
            engine,
            ref,
            publisher,
            listenerRef,
            sid,
            completion as Continuation<Any?>
        )
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as VideoTrackCollector).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (step) {
            0 -> {
                result.getOrThrow()
                // Set before the call because collectTracks may suspend and resume this object,
                // which must then go to branch 1.
                step = 1
                if (InsetValues.collectTracks(engine, ref, publisher, listenerRef, sid, this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // A failure of collectTracks is rethrown here and fails the launched job; a success
            // value is dropped.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Unit is returned both when collectTracks finishes without suspending and after a
        // resumption.
        return Unit
    }
}
