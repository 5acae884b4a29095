package app.ui4;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that clears focus and then hides the optional software keyboard. It never
 * suspends, so it always finishes in a single call.
 */
public final class ClearCacheContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final androidx.compose.ui.focus.FocusManager $cache;
    public final androidx.compose.ui.platform.SoftwareKeyboardController $onComplete;

    public ClearCacheContinuation(androidx.compose.ui.focus.FocusManager cache, androidx.compose.ui.platform.SoftwareKeyboardController onComplete, Continuation continuation) {
        super(2, continuation);
        this.$cache = cache;
        this.$onComplete = onComplete;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ClearCacheContinuation(this.$cache, this.$onComplete, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearCacheContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.$cache.clearFocus(true);
        // The keyboard is optional. A null onComplete only skips hiding it after focus is
        // cleared.
        androidx.compose.ui.platform.SoftwareKeyboardController onComplete = this.$onComplete;
        if (onComplete != null) {
            onComplete.hide();
        }
        return Unit.INSTANCE;
    }
}
