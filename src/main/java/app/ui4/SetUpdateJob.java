/*
 * Stores items into sourceState and derives resultState from the set that sourceState held just
 * before, so each run compares against the previous run's set. create passes the same three
 * captured values to a new instance, and k runs it with wf.z_2.a.
 */
package app.ui4;

import java.util.Set;

public final class SetUpdateJob extends cg.i_2 implements ig.e_2 {

    public final Set items;
    public final i2.f1_2 sourceState;
    public final i2.f1_2 resultState;

    public SetUpdateJob(Set set, i2.f1_2 sourceState, i2.f1_2 resultState, ag.e_2 continuation) {
        super(2, continuation);
        this.items = set;
        this.sourceState = sourceState;
        this.resultState = resultState;
    }

    @Override
    public final Object k(Object scope, Object continuation) {
        return ((SetUpdateJob) u((sg.a0_2) scope, (ag.e_2) continuation)).x(wf.z_2.a);
    }

    @Override
    public final ag.e_2 u(Object value, ag.e_2 continuation) {
        return new SetUpdateJob(this.items, this.sourceState, this.resultState, continuation);
    }

    @Override
    public final Object x(Object result) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        fa.l_2.A(result);
        float delay = ChatOps.delay;

        // The old value has to be read before the setValue below; read afterwards, the combination
        // would use the new set in place of the old one.
        Set oldSet = (Set) this.sourceState.getValue();
        Set newSet = this.items;

        this.sourceState.setValue(newSet);

        // No earlier set yields an empty result; otherwise combine the new set with the earlier one.
        Set combined = oldSet == null ? xf.z_2.X : xf.j0_2.L1(newSet, (Iterable) oldSet);
        this.resultState.setValue(combined);

        return wf.z_2.a;
    }
}
