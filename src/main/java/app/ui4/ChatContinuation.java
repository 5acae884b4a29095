package app.ui4;

// Continuation of the suspending ChatListScreen.refreshContacts call.
public final class ChatContinuation extends cg.c_2 {
    public i2.f1_2 L$0;
    public Object result;
    public int label;

    public ChatContinuation(ag.e_2 completion) {
        super(completion);
    }

    @Override
    public final Object x(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumption, so refreshContacts reads its state from this
        // object.
        this.label |= Integer.MIN_VALUE;
        return ChatListScreen.refreshContacts(null, null, null, false, false, this);
    }
}
