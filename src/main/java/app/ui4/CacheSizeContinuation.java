/*
 * Coroutine body that reports the size of the app image loader's disk cache as a boxed Long.
 * create copies the captured app into a fresh instance, invoke runs that copy with Unit, and
 * invokeSuspend returns at once without suspending.
 */
package app.ui4;

import com.dallevio.mellatix.MellatixApp;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CacheSizeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // A failed resume value is rethrown here, before any cache work.
        ResultKt.throwOnFailure(obj);
        // The loader's disk cache may be null.
        coil.disk.DiskCache value = this.$app.getImageLoader().getDiskCache();
        // 0 comes back both for an empty cache and for a loader with no disk cache, so callers
        // cannot tell the two apart.
        return Long.valueOf(value != null ? value.getSize() : 0L);
    }
}
