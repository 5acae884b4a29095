package app.ui4;

import android.content.SharedPreferences;

import ag.Continuation;
import app.ui.attach.MutableState;
import app.ui.attach.z2_2;
import ig.Function2;

/**
 * Saves the height once the target is reached, and ends the waiting state when the height reaches
 * the target.
 */
public final class HeightPersister extends cg.SuspendLambda implements Function2 {
    public final int targetHeight;
    public final int currentHeight;
    public final MutableState waitingState;
    public final MutableState pinnedState;
    public HeightPersister(int i, int i2, MutableState state, MutableState state2, Continuation continuation) {
        super(2, continuation);
        this.targetHeight = i;
        this.currentHeight = i2;
        this.waitingState = state;
        this.pinnedState = state2;
    }

    @Override
    public final java.lang.Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        HeightPersister heightPersister = (HeightPersister) create(obj, continuation);
        wf.Unit unit = wf.Unit.INSTANCE;
        heightPersister.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HeightPersister(this.targetHeight, this.currentHeight, this.waitingState, this.pinnedState, continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        bg.CoroutineSingletons coroutineSingletons = bg.CoroutineSingletons.COROUTINE_SUSPENDED;
        fa.ResultKt.throwOnFailure(obj);
        int i = this.currentHeight;
        int i2 = this.targetHeight;
        // remember the height once it has been reached
        if (i > 0 && i2 == i) {
            z2_2 valueHolder = TallHeight.height;
            // The value is written only when it changed. For example, target 640, current 640 and
            // stored 600 puts 640 under "tall". apply() saves in the background.
            if (i != ((Number) valueHolder.getValue()).intValue()) {
                valueHolder.setValue(Integer.valueOf(i));
                ((SharedPreferences) TallHeight.prefs.getValue()).edit().putInt("tall", i).apply();
            }
        }
        float baseSpacing = ChatOps.baseSpacing;
        MutableState mutableState = this.waitingState;
        // Waiting ends once current reaches target, unless pinned. For example, target 640 and
        // current 700 clears it. A target of 0 never clears it.
        if (((Boolean) mutableState.getValue()).booleanValue() && !ChatOps.isPinned(this.pinnedState) && i2 > 0 && i >= i2) {
            mutableState.setValue(Boolean.FALSE);
        }
        return wf.Unit.INSTANCE;
    }
}
