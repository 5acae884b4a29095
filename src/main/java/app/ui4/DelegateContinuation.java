package app.ui4;

import app.media.SuspendBlock;

public final class DelegateContinuation extends cg.c_2 {
    public Object result;
    public int label;
    public final SuspendBlock $tmp0;

    public DelegateContinuation(SuspendBlock tmp0, ag.e_2 completion) {
        super(completion);

        this.$tmp0 = tmp0;
    }

    @Override
    public final Object x(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumption, so the block reads its state from this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.$tmp0.invoke(null, this);
    }
}
