/*
 * Holds ChatOps.syncMedia's state across suspensions, including app, chatId and the loading, end
 * and newer states.
 */
package app.ui4;

import com.dallevio.mellatix.MellatixApp;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;

public final class MediaSyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object resumeValue;
    public Object result;
    public MutableState loadingState;
    public MutableState endState;
    public MutableState newerState;
    public int label;

    public MellatixApp app;
    public java.lang.String chatId;

    public MediaSyncContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.resumeValue = obj;
        // Flags the sign bit, then re-enters syncMedia with null for all six ordinary arguments
        // and this object.
        this.label |= Integer.MIN_VALUE;
        return ChatOps.syncMedia(null, null, null, null, null, null, this);
    }
}
