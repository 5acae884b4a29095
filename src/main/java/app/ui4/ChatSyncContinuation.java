/*
 * Holds ChatOps.syncChats's state across suspensions. repository, app, chatId, loadingState,
 * newerState and counterState have the types of the arguments that PlaybackPrefetcher passes to
 * syncChats.
 */
package app.ui4;

import com.dallevio.mellatix.MellatixApp;
import com.dallevio.mellatix.data.History;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.List;

public final class ChatSyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object holder;
    public Object result;
    public MutableState loadingState;
    public MutableState newerState;
    public int label;

    public MutableIntState counterState;
    public List messages;
    public String chatId;
    public MellatixApp app;
    public androidx.compose.runtime.snapshots.SnapshotStateList repository;
    public History history;

    public ChatSyncContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.result = obj;
        // Flags the sign bit, then re-enters syncChats with null for all six ordinary arguments
        // and this object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return ChatOps.syncChats(null, null, null, null, null, null, this);
    }
}
