package app.ui4;

import com.dallevio.mellatix.data.Message;

/**
 * Coroutine body that runs in a single step without suspending.
 */
public final class CombineMessageJob extends cg.i_2 implements ig.e_2 {
    public final Message $message;
    public final i2.f1_2 $sourceState;
    public final i2.f1_2 $this_unblobLive;

    public CombineMessageJob(Message message, i2.f1_2 sourceState, i2.f1_2 unblobLive, ag.e_2 continuation) {
        super(2, continuation);
        this.$message = message;
        this.$sourceState = sourceState;
        this.$this_unblobLive = unblobLive;
    }

    @Override
    public final Object k(Object scope, Object continuation) {
        return ((CombineMessageJob) u((sg.a0_2) scope, (ag.e_2) continuation)).x(wf.z_2.a);
    }

    @Override
    public final ag.e_2 u(Object value, ag.e_2 continuation) {
        return new CombineMessageJob(this.$message, this.$sourceState, this.$this_unblobLive, continuation);
    }

    @Override
    public final Object x(Object result) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        fa.l_2.A(result);
        float delay = ChatOps.delay;
        z2.d_2 value = (z2.d_2) this.$sourceState.getValue();
        Message message = this.$message;
        // The pair is published only when both the message and the source value are present.
        // Otherwise the target state keeps its previous value.
        if (message != null && value != null) {
            this.$this_unblobLive.setValue(new wf.k_2(message, value));
        }
        return wf.z_2.a;
    }
}
