package app.ui4;

import android.content.Context;

/**
 * Calls i0.i_2.k0 with the context. Any throwable is caught, and the outcome is returned wrapped
 * in wf.m_2 instead of being thrown.
 */
public final class SmsRetrieverStart extends cg.i_2 implements ig.e_2 {
    public Object L$0;
    public final Context $context;

    public SmsRetrieverStart(Context context, ag.e_2 completion) {
        super(2, completion);
        this.$context = context;
    }

    @Override
    public final Object k(Object p1, Object p2) {
        return ((SmsRetrieverStart) u((sg.a0_2) p1, (ag.e_2) p2)).x(wf.z_2.a);
    }

    @Override
    public final ag.e_2 u(Object value, ag.e_2 completion) {
        SmsRetrieverStart newStart = new SmsRetrieverStart(this.$context, completion);
        // L$0 keeps the value passed to u; x reads it back as the scope.
        newStart.L$0 = value;
        return newStart;
    }

    @Override
    public final Object x(Object result) {
        bg.a_2 coroutineSuspended = bg.a_2.COROUTINE_SUSPENDED;

        fa.l_2.A(result);
        sg.a0_2 scope = (sg.a0_2) this.L$0;
        Context context = this.$context;
        Object obj;
        try {
            i0.i_2.k0(context, xf.x_2.X);
            obj = wf.z_2.a;
        } catch (Throwable t) {
            obj = fa.l_2.q(t);
        }
        return new wf.m_2(obj);
    }
}
