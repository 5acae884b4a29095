package app.ui4;

import ag.Continuation;
import app.ui.attach.MutableState;
import cg.ContinuationImpl;
import com.dallevio.mellatix.MellatixApp;

public final class AppLaunchContinuation extends ContinuationImpl {

    public Object result;
    public int resumeFlags;
    public MellatixApp app;
    public MutableState firstState;
    public MutableState secondState;
    public MutableState thirdState;

    public AppLaunchContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeFlags |= Integer.MIN_VALUE;
        // On resume, the result is stored, the top bit of resumeFlags is set, and fetchPrivacy is
        // re-entered with null for every argument except this continuation.
        return PrivacyScreens.fetchPrivacy(null, null, null, null, this);
    }
}
