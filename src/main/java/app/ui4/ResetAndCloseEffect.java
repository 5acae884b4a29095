/*
 * Drops input focus and hides the keyboard once, when run. invoke builds a fresh copy through
 * create and runs its body straight away, without suspending.
 */
package app.ui4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;

/**
 * One-shot effect that clears focus through sheetState and then hides the onDone keyboard.
 */
public final class ResetAndCloseEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final androidx.compose.ui.focus.FocusManager sheetState;
    public final androidx.compose.ui.platform.SoftwareKeyboardController onDone;
    public ResetAndCloseEffect(androidx.compose.ui.focus.FocusManager sheetState, androidx.compose.ui.platform.SoftwareKeyboardController onDone, Continuation continuation) {
        super(2, continuation);
        this.sheetState = sheetState;
        this.onDone = onDone;
    }

    @Override
    public final java.lang.Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        ResetAndCloseEffect resetAndCloseEffect = (ResetAndCloseEffect) create((kotlinx.coroutines.CoroutineScope) obj, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The Unit returned by invokeSuspend is ignored, and Unit is returned directly.
        resetAndCloseEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a new instance that shares the same FocusManager and keyboard controller.
        return new ResetAndCloseEffect(this.sheetState, this.onDone, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Focus is always cleared first. onDone is hidden only afterwards, and is skipped when null.
        ResultKt.throwOnFailure(obj);
        // Passing true forces focus off, even from a component that has captured it.
        this.sheetState.clearFocus(true);
        androidx.compose.ui.platform.SoftwareKeyboardController dismissCallback = this.onDone;
        if (dismissCallback != null) {
            dismissCallback.hide();
        }
        return kotlin.Unit.INSTANCE;
    }
}
