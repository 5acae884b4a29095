/*
 * Flow that collects its upstream through a CallEffects collector built from the downstream
 * collector, a mode number and the stored value; tag picks the mode and the type the value is cast
 * to.
 */
package app.ui4;

import app.call.CallEffects;
import qe.h_2;
import qe.k0_2;
import qe.m0_2;

import ag.Continuation;
import bg.CoroutineSingletons;
import vg.Flow;
import vg.FlowCollector;
import wf.Unit;

public final class TaggedFlowCollector implements Flow {
    public final int tag;
    public final Flow upstream;
    public final Object value;

    public TaggedFlowCollector(Flow upstream, Object value, int i) {
        this.tag = i;
        this.upstream = upstream;
        this.value = value;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int i = this.tag;
        Flow upstream = this.upstream;
        Object value = this.value;
        // Tags 0, 1 and 2 build CallEffects with mode 3, 5 or 6 and cast value to String, k0_2 or
        // m0_2; any other tag uses mode 7 with h_2. A value of the wrong type throws
        // ClassCastException.
        switch (i) {
            case 0:
                Object collect = upstream.collect(new CallEffects(flowCollector, 3, (String) value), continuation);
                // The suspension marker passes through unchanged so the caller suspends too; any
                // other result means collection finished, and Unit is returned.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : unit;
            case 1:
                Object collect2 = upstream.collect(new CallEffects(flowCollector, 5, (k0_2) value), continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : unit;
            case 2:
                Object collect3 = upstream.collect(new CallEffects(flowCollector, 6, (m0_2) value), continuation);
                return collect3 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect3 : unit;
            default:
                Object collect4 = upstream.collect(new CallEffects(flowCollector, 7, (h_2) value), continuation);
                return collect4 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect4 : unit;
        }
    }
}
