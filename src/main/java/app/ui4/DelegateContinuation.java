/*
 * Resume state for a suspending call that runs through the stored two-argument function; on resume
 * it invokes that function with a null first argument and itself as the continuation.
 */
package app.ui4;

import kotlin.jvm.functions.Function2;

public final class DelegateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final Function2 $tmp0;

    public DelegateContinuation(Function2 tmp0, kotlin.coroutines.Continuation completion) {
        super(completion);

        this.$tmp0 = tmp0;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.$tmp0.invoke(null, this);
    }
}
