/*
 * Keeps the saved app, string, list, boolean, resume label and result for a suspended
 * PermissionActions.loadMedia call, and re-enters loadMedia with itself when resumed.
 */
package app.ui4;

import com.dallevio.mellatix.MellatixApp;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadMediaContinuation extends ContinuationImpl {
    public MellatixApp L$0;
    public String L$1;
    public List L$2;
    public boolean Z$0;
    public int label;
    public Object result;

    public LoadMediaContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label while keeping its low bits, then hands this object back to
        // loadMedia.
        this.label |= Integer.MIN_VALUE;
        return PermissionActions.loadMedia((List<? extends MediaPiece>) null, (MellatixApp) null, (String) null, false, this);
    }
}
