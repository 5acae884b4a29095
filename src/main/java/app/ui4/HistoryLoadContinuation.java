/*
 * Frame for ConversationSync.syncConversation. Its fields hold that method's locals and
 * intermediate results across suspension points; on resume it stores the result, sets the sign bit
 * of stateBits and re-enters syncConversation with itself.
 */
package app.ui4;

import com.dallevio.mellatix.MellatixApp;
import com.dallevio.mellatix.data.Coalesced;
import com.dallevio.mellatix.data.History;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HistoryLoadContinuation extends ContinuationImpl {
    public Coalesced coalesced;
    public History history;
    public MellatixApp app;
    public ConversationSync repository;
    public Object fifthResult;
    public Object seventhResult;
    public Object fourthResult;
    public Object thirdResult;
    public int index;
    public Object result;
    public int stateBits;
    public Object sixthResult;
    public Object secondResult;
    public Object firstResult;
    /**
     * The ConversationSync instance whose syncConversation is re-entered on every resume.
     */
    public final ConversationSync owner;

    public HistoryLoadContinuation(ConversationSync owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        stateBits |= Integer.MIN_VALUE;
        return owner.syncConversation(0, this);
    }
}
