/*
 * Carries the session, publisher, shared holder, name and state kept between suspensions, and
 * calls back into the engine it was built for when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.rpc

import app.track.LocalPublication
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Suspension state of InsetValues.syncPublication.
class ParticipantContinuation(
    val engine: InsetValues,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var session: InsetValues? = null
    var publisher: LocalPublication? = null
    var ref: Ref.ObjectRef<*>? = null
    var state: Any? = null
    var name: String? = null
    var result: Result<Any?> = Result.success(null)
    var stateBits: Int = 0

    /**
     * Stores the outcome, sets the sign bit of stateBits, then calls syncPublication with null
     * inputs and this object, so the values it needs come from these fields.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.stateBits = stateBits or Int.MIN_VALUE
        return engine.syncPublication(null, null, null, null, this)
    }
}
