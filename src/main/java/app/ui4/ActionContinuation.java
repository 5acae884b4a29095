/*
 * Carries the fields L$0 to L$3, result and label for ChatOps.runChat; x stores the resume value
 * in result, sets label's sign bit, and calls runChat with null arguments and this object.
 */
package app.ui4;

public final class ActionContinuation extends cg.c_2 {
    public s2.v_2 L$0;
    public i2.f1_2 L$1;
    public i2.f1_2 L$2;
    public i2.f1_2 L$3;
    public Object result;
    public int label;

    public ActionContinuation(ag.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object x(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChatOps.runChat(null, null, null, null, null, null, null, this);
    }
}
