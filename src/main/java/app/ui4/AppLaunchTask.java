/*
 * Coroutine body that opens the app's realtime connection when it runs. invoke builds a fresh copy
 * bound to the given continuation through create, runs invokeSuspend on it and returns Unit
 * whatever the body returned.
 */
package app.ui4;

import com.dallevio.mellatix.MellatixApp;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AppLaunchTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Source of the realtime client; create passes the same app object to every copy.
     */
    public final MellatixApp app;

    public AppLaunchTask(MellatixApp app, Continuation continuation) {
        super(2, continuation);
        this.app = app;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final AppLaunchTask task = (AppLaunchTask) this.create((CoroutineScope) p1, (Continuation) p2);
        final Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return (Continuation) new AppLaunchTask(this.app, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so connect is not reached in that
        // case.
        ResultKt.throwOnFailure(result);
        // connect takes no continuation, so this body finishes without suspending.
        this.app.getRealtime().connect();
        return Unit.INSTANCE;
    }
}
