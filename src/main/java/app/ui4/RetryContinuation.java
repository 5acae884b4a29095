/*
 * Continuation frame for reloadChats. When resumed, it stores the outcome, sets the sign bit of
 * label and calls reloadChats again with null arguments and this frame.
 */
package app.ui4;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for ChatListKtKt.reloadChats; its fields hold values kept across suspension.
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
        // By Kotlin coroutine convention, the sign bit marks the call as a resumption; the low
        // bits keep the state label.
        this.label |= Integer.MIN_VALUE;

        return ChatListKtKt.reloadChats(null, null, null, this);
    }
}
