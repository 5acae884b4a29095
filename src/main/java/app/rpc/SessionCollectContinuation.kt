/*
 * Keeps the session, the source, the listener and both the result and error holders while
 * InsetValues.collectFeatures is suspended, then calls that method again on resumption.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.rpc

import app.track.FeatureSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Suspension state of InsetValues.collectFeatures.
class SessionCollectContinuation(
    val engine: InsetValues,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var session: InsetValues? = null
    var source: FeatureSource? = null
    var listener: Listener? = null
    var resultRef: Ref.ObjectRef<*>? = null
    var errorRef: Ref.ObjectRef<*>? = null
    var result: Result<Any?> = Result.success(null)
    var stateBits: Int = 0

    /**
     * Records the outcome, marks stateBits with the sign bit, and calls collectFeatures with null
     * inputs and this object, so the call reads its state from here.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.stateBits = stateBits or Int.MIN_VALUE
        return engine.collectFeatures(null, null, this)
    }
}
