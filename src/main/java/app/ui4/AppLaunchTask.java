package app.ui4;

import com.dallevio.mellatix.MellatixApp;

import continuations.Continuation;

import core.Unit;

import coroutines.CoroutineScope;

import functions.Function2;

import results.ResultKt;

import suspending.SuspendLambda2;

import suspension.CoroutineSingletons;

/**
 * Coroutine body that starts the app's realtime component when launched.
 */
public final class AppLaunchTask extends SuspendLambda2 implements Function2 {
    public final MellatixApp app;

    public AppLaunchTask(MellatixApp app, Continuation continuation) {
        this.app = app;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final AppLaunchTask task = (AppLaunchTask) this.create((CoroutineScope) p1, (Continuation) p2);
        final Unit unit = Unit.INSTANCE;
        // invokeSuspend's result is dropped; the caller always gets Unit.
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
        ResultKt.throwOnFailure(result);
        // start takes no continuation, so this body finishes without suspending.
        this.app.getRealtime().start();
        return Unit.INSTANCE;
    }
}
