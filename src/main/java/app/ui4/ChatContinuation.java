/*
 * Carries the resume state of a suspended refreshContacts call, with one mutable state kept in L$0
 * and the resumed value in result.
 */
package app.ui4;

// Continuation of the suspending ChatListScreenKt.refreshContacts call.
public final class ChatContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public androidx.compose.runtime.MutableState L$0;
    public Object result;
    public int label;

    public ChatContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption, so refreshContacts continues from label instead of
        // restarting.
        this.label |= Integer.MIN_VALUE;
        return ChatListScreenKt.refreshContacts(null, null, null, false, false, this);
    }
}
