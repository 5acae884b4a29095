/*
 * Frame for a suspending emit through CallEffects: on resume it stores the incoming result, sets
 * the sign bit of stateBits and calls emit again, passing itself.
 */
package app.ui4;

import app.call.CallEffects;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public final CallEffects flow;
    public int stateBits;

    public FlowEmitContinuation(CallEffects callEffects, Continuation continuation) {
        super(continuation);
        this.flow = callEffects;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as resuming, so the re-entered emit reuses it instead of
        // starting over.
        this.stateBits |= Integer.MIN_VALUE;
        return ((kotlinx.coroutines.flow.FlowCollector) this.flow).emit(null, this);
    }
}
