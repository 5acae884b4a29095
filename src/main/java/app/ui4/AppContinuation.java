/*
 * Keeps the state of a suspended loadConversation call so that the call can resume: the app object
 * and two mutable states sit in the L fields, the resumed value in result, and the resume point in
 * label.
 */
package app.ui4;

import com.dallevio.mellatix.MellatixApp;

// Continuation of the suspending ChatScreenKt.loadConversation call.
public final class AppContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MellatixApp L$0;
    public androidx.compose.runtime.MutableState L$1;
    public androidx.compose.runtime.MutableState L$2;
    public Object result;
    public int label;

    public AppContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this as a resumption, so loadConversation continues
        // from the stored point and does not start afresh.
        this.label |= Integer.MIN_VALUE;
        return ChatScreenKt.loadConversation(null, null, null, null, this);
    }
}
