/*
 * Coroutine body that passes the captured MediaViewerRequest to the session callback and then runs
 * onDone. invoke builds a fresh copy through create with the same captures, runs it and returns
 * Unit.
 */
package app.ui4;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DismissCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaViewerRequest item;
    public final Function1 session;
    public final Function0 onDone;

    /**
     * The parameter order puts session before the media item, unlike the field order.
     */
    public DismissCoroutine(Function1 session, MediaViewerRequest media, Function0 onDone, Continuation continuation) {
        super(2, continuation);
        this.session = session;
        this.item = media;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final DismissCoroutine task = (DismissCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
        final Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return (Continuation) new DismissCoroutine(this.session, this.item, this.onDone, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        final Function1 cswitch = this.session;
        // session runs before onDone, so onDone sees whatever state session left behind. If
        // session throws, onDone is never called.
        cswitch.invoke(this.item);
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
