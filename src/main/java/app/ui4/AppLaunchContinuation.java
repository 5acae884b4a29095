package app.ui4;

import kotlin.coroutines.Continuation;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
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
        // On resume, the result is stored, the top bit of resumeFlags is set, and loadPrivacy is
        // re-entered with null for every argument except this continuation.
        return PrivacyScreensKt.loadPrivacy(null, null, null, null, this);
    }
}
