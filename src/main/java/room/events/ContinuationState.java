/*
 * Resumable state for EventDispatcher.dispatch: invokeSuspend records the resumed result, sets the
 * sign bit of label without touching its low bits, and calls dispatch again with a null first
 * argument and this object.
 */
package room.events;

import coroutines.Continuation;
import continuations.ContinuationImpl;

import java.util.Iterator;

public final class ContinuationState extends ContinuationImpl {

    public EventDispatcher L$0;
    public Iterator L$1;
    public int label;
    public final  EventDispatcher this$0;
    public ContinuationState(EventDispatcher this$0, Continuation completion) {
        super(completion);
        this.this$0 = this$0;
    }

    public Object result;


    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.dispatch(null, this);
    }
}
