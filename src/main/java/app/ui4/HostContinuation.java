/*
 * Continuation object for AppUtils.refreshState. Its fields hold an app reference, two
 * MutableState references and the last result while that function is suspended. On resume it
 * stores the result, sets the sign bit of resumeFlags, and calls refreshState again with nulls and
 * itself, so that the function can read everything it needs from this object.
 */
package app.ui4;

import kotlin.coroutines.Continuation;
import androidx.compose.runtime.MutableState;
import app.util.AppUtils;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.dallevio.mellatix.MellatixApp;

public final class HostContinuation extends ContinuationImpl {
    public MellatixApp app;
    public MutableState firstState;
    public MutableState secondState;
     public Object result;
    public int resumeFlags;

    public HostContinuation( Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend( Object result) {
        this.result = result;
        this.resumeFlags |= Integer.MIN_VALUE;
        return AppUtils.refreshState(null,null,null,this
        );
    }
}
