/*
 * Holds SearchState.runSearch's state while it is suspended; owner is fixed at construction, and
 * the other fields change as the search proceeds.
 */
package app.ui4;

import kotlin.coroutines.Continuation;

public final class CallbackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SearchState owner;
    public Object result;
    public SearchState state;
    public int label;

    public CallbackContinuation(SearchState contactState, Continuation continuation) {
        super(continuation);
        this.owner = contactState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering runSearch on owner with this same object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runSearch(this);
    }
}
