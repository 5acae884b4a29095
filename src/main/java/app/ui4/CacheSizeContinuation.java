package app.ui4;

import com.dallevio.mellatix.MellatixApp;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that returns the image loader's current cache size as a Long. It never suspends.
 */
public final class CacheSizeContinuation extends SuspendLambda implements Function2 {
    public final MellatixApp $app;

    public CacheSizeContinuation(MellatixApp app, Continuation continuation) {
        super(2, continuation);
        this.$app = app;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new CacheSizeContinuation(this.$app, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CacheSizeContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The value from the loader's d field may be null.
        o8.c_2 value = (o8.c_2) ((l8.o_2) this.$app.getImageLoader()).d.getValue();
        // A null value yields 0 rather than null, so callers always get a number.
        return Long.valueOf(value != null ? ((o8.l_2) value).a() : 0L);
    }
}
