package app.ui4;

import ag.Continuation;
import app.ui.attach.MutableState;
import app.util.AppUtils;
import cg.ContinuationImpl;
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
        // On resume, the result is stored, the top bit of resumeFlags is set, and refreshState is
        // re-entered with null for every argument except this continuation.
        return AppUtils.refreshState(null,null,null,this
        );
    }
}
