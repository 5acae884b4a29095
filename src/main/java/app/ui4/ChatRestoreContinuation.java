/*
 * Holds ChatOps.restoreChats's locals across suspensions, such as its chat list, map, iterator and
 * current entry, so its loop can pick up where it stopped.
 */
package app.ui4;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class ChatRestoreContinuation extends cg.ContinuationImpl {
    public Object resumeValue;
    public Object target;
    public Context context;
    public Object source;
    public Object onRetry;
    public List chats;
    public LinkedHashMap scope;
    public Iterator iterator;
    public Object current;
    public Object entry;
    public int label;

    public ChatRestoreContinuation(ag.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.resumeValue = obj;
        // Flags the sign bit, then re-enters restoreChats with null for both ordinary arguments
        // and this object.
        this.label |= Integer.MIN_VALUE;
        return ChatOps.restoreChats(null, null, this);
    }
}
