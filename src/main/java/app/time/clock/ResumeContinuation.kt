/*
 * Holds the suspended state of awaitLifecycle. On resume it stores the result, sets the sign bit
 * of label to mark resumption, and reenters that function with itself.
 */
package app.time.clock

import androidx.lifecycle.q_2
import app.ui.icons.CheckIcons
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.w_2

class ResumeContinuation(completion: Continuation<Any?>) : ContinuationImpl(completion) {
    var source: q_2? = null
    var ref: w_2? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Any?): Any? { this.result = result; label = label or Integer.MIN_VALUE; return CheckIcons.awaitLifecycle(null, this) }
}
