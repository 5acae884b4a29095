/*
 * Unlike the other continuation holders, takes no engine in its constructor: the engine is kept as
 * a field, and collectTracks is called again through InsetValues itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.rpc

import app.track.LocalPublication
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Suspension state of InsetValues.collectTracks.
class TrackCollectContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var engine: InsetValues? = null
    var ref: Ref.ObjectRef<*>? = null
    var publisher: LocalPublication? = null
    var ref2: Ref.ObjectRef<*>? = null
    var sid: String? = null
    var result: Result<Any?> = Result.success(null)
    var stateBits: Int = 0

    /**
     * Saves the outcome and sets the sign bit of stateBits before calling back, passing null for
     * every input so the values come from these fields.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.stateBits = stateBits or Int.MIN_VALUE
        return InsetValues.collectTracks(null, null, null, null, null, this)
    }
}
