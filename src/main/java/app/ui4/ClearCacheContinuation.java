package app.ui4;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that clears the cache and then runs the optional completion callback. It never
 * suspends, so it always finishes in a single call.
 */
public final class ClearCacheContinuation extends SuspendLambda implements Function2 {
    public final y2.e_2 $cache;
    public final q3.p2_2 $onComplete;

    public ClearCacheContinuation(y2.e_2 cache, q3.p2_2 onComplete, Continuation continuation) {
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
        ((y2.f_2) this.$cache).a(true, true);
        // The callback is optional. A null onComplete only skips the notification after the cache
        // call returns.
        q3.p2_2 onComplete = this.$onComplete;
        if (onComplete != null) {
            ((q3.q1_2) onComplete).a();
        }
        return Unit.INSTANCE;
    }
}
