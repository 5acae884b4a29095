package app.ui4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ForwardingContinuation extends ContinuationImpl {

    public final ChatEventHandler delegate;
    public Object result;
    public int resumeFlags;
    public ChatEventHandler owner;

    public ForwardingContinuation(ChatEventHandler delegate, Continuation continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // On resume, the top bit of resumeFlags is set and emit is re-entered with this
        // same object, which carries the stored result.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.delegate.emit((com.dallevio.mellatix.data.ChatEvent) null, this);
    }
}
