/*
 * Frame for ChatOps.loadSettings: it keeps that method's locals across suspension and, when
 * resumed, records the result, sets the sign bit of stateBits and re-enters loadSettings with
 * itself.
 */
package app.ui4;

import ag.Continuation;
import cg.ContinuationImpl;

public final class SettingsLoadContinuation extends ContinuationImpl {
    public r1.i0_2 layout;
    public float scale;
    public l1.d_2 store;
    public Object result;
    public int stateBits;

    public SettingsLoadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return ChatOps.loadSettings(null, null, this);
    }
}
