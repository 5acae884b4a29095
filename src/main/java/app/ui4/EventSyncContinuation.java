/*
 * Keeps ChatEventHandler2.handleEvent's event and handler across suspensions; owner is fixed at
 * construction and is the handler that gets resumed.
 */
package app.ui4;

import com.dallevio.mellatix.data.ChatEvent;

public final class EventSyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ChatEventHandler2 owner;
    public Object result;
    public ChatEvent event;
    public ChatEventHandler2 handler;
    public int label;

    public EventSyncContinuation(ChatEventHandler2 onStatusEvent, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = onStatusEvent;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.result = obj;
        // Flags the sign bit, then calls handleEvent on owner with a null event and this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleEvent((ChatEvent) null, this);
    }
}
