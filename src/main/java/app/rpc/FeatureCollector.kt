/*
 * Collects the features of a FeatureSource as a flow into an AudioFeatureFlow built over the
 * session, the result holder and the listener, as a coroutine body that takes a scope. There is no
 * normal return: whether collection finishes at once or after resuming, the body ends by throwing
 * CodedException(9). A collection failure or a cancellation is rethrown first by getOrThrow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.rpc

import app.cache.ui.AudioFeatureFlow
import app.error.CodedException
import app.track.FeatureSource
import app.util.StringHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class FeatureCollector(
    val source: FeatureSource,
    val session: InsetValues,
    val resultRef: Ref.ObjectRef<*>,
    val listener: Listener,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    var step: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FeatureCollector(
            source,
            session,
            resultRef,
            listener,
            completion as Continuation<Any?>
        )
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as FeatureCollector).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (step) {
            0 -> {
                result.getOrThrow()
                // PropertyAccessor kind 0 is a bound reference whose get returns source.features.
                val flow = StringHelper.propertyFlow(PropertyAccessor(0, source))
                val collector = AudioFeatureFlow(1, session, resultRef, listener)
                // Set before collection starts so that, if collection suspends, the later
                // resumption enters branch 1 instead of building a second flow.
                step = 1
                // Runs collect with this object as its completion: an immediate finish falls
                // through to the throw below, and a suspended one comes back through branch 1.
                val outcome = suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
                if (outcome == COROUTINE_SUSPENDED) {
                    return outcome
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Collecting the features never ends normally.
        throw CodedException(9)
    }
}
