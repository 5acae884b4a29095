/*
 * Compares a measured current height with a target height each time it runs. When the two match
 * and are positive, it stores the height in TallHeight.cachedTallHeight and in the tall
 * preference. Then, if waitingState is set and pinnedState is not, it clears waitingState once the
 * current height reaches the target. invoke creates a fresh copy through create and runs it
 * without suspending.
 */
package app.ui4;

import android.content.SharedPreferences;

import kotlin.coroutines.Continuation;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;

public final class HeightPersister extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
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
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        heightPersister.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HeightPersister(this.targetHeight, this.currentHeight, this.waitingState, this.pinnedState, continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        int i = this.currentHeight;
        int i2 = this.targetHeight;
        // remember the height once it has been reached
        if (i > 0 && i2 == i) {
            MutableState valueHolder = TallHeight.cachedTallHeight;
            // The cache and the preference are written only when the value changes. apply()
            // updates the preferences in memory at once and writes them to disk in the background.
            if (i != ((Number) valueHolder.getValue()).intValue()) {
                valueHolder.setValue(Integer.valueOf(i));
                ((SharedPreferences) TallHeight.prefs.getValue()).edit().putInt("tall", i).apply();
            }
        }
        MutableState mutableState = this.waitingState;
        // Example: target 800 with current 900 skips the cache but clears waiting, and current 700
        // leaves it set. While pinnedState is true, waiting is always kept.
        if (((Boolean) mutableState.getValue()).booleanValue() && !((Boolean) this.pinnedState.getValue()).booleanValue() && i2 > 0 && i >= i2) {
            mutableState.setValue(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
