package app.ui4;

import app.ui.attach.MutableState;
import app.ui.attach.State;

import continuations.Continuation;

import suspending.ContinuationImpl;

/**
 * Resume state for _NetworkInsets.loadChats; its fields hold values kept across suspension.
 */
public final class RetryContinuation extends ContinuationImpl {
    public int label;
    public State list;
    public MutableState flow;
    public Object result;

    public RetryContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call, so this frame is reused.
        this.label |= Integer.MIN_VALUE;

        return _NetworkInsets.loadChats(null, null, null, this);
    }
}
