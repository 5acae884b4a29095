package app.ui4;

import ag.Continuation;
import bg.CoroutineSingletons;
import fa.ResultKt;
import ig.Function2;

/**
 * One-shot effect that applies the sheetState call and then runs onDone.
 */
public final class ResetAndCloseEffect extends cg.SuspendLambda implements Function2 {
    public final y2.e_2 sheetState;
    public final q3.p2_2 onDone;
    public ResetAndCloseEffect(y2.e_2 sheetState, q3.p2_2 onDone, Continuation continuation) {
        super(2, continuation);
        this.sheetState = sheetState;
        this.onDone = onDone;
    }

    @Override
    public final java.lang.Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        ResetAndCloseEffect resetAndCloseEffect = (ResetAndCloseEffect) create((sg.CoroutineScope) obj, continuation);
        wf.Unit unit = wf.Unit.INSTANCE;
        resetAndCloseEffect.invokeSuspend(unit);
        // invokeSuspend never suspends, so the whole effect finishes before invoke returns.
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetAndCloseEffect(this.sheetState, this.onDone, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The sheet call always runs first. onDone runs only afterwards, and is skipped when null.
        ResultKt.throwOnFailure(obj);
        ((y2.f_2) this.sheetState).a(true, true);
        q3.p2_2 dismissCallback = this.onDone;
        if (dismissCallback != null) {
            ((q3.q1_2) dismissCallback).a();
        }
        return wf.Unit.INSTANCE;
    }
}
