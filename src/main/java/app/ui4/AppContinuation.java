package app.ui4;

import com.dallevio.mellatix.MellatixApp;

// Continuation of the suspending ChatScreenKt.loadConversation call.
public final class AppContinuation extends cg.c_2 {
    public MellatixApp L$0;
    public i2.f1_2 L$1;
    public i2.f1_2 L$2;
    public Object result;
    public int label;

    public AppContinuation(ag.e_2 completion) {
        super(completion);
    }

    @Override
    public final Object x(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumption, so loadConversation reads its saved state from
        // this object rather than its arguments.
        this.label |= Integer.MIN_VALUE;
        return ChatScreenKt.loadConversation(null, null, null, null, this);
    }
}
