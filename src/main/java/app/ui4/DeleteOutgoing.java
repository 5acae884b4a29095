/*
 * Coroutine body that deletes the prepared file behind an outgoing message. invoke builds a fresh
 * copy through create and returns the body's result directly, which is the value returned by
 * delete rather than Unit.
 */
package app.ui4;

import com.dallevio.mellatix.data.Outgoing;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DeleteOutgoing extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Outgoing message;

    public DeleteOutgoing(Outgoing message, Continuation continuation) {
        super(2, continuation);
        this.message = message;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DeleteOutgoing) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return (Continuation) new DeleteOutgoing(this.message, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        final Outgoing message = this.message;
        // The message must be an Outgoing.Carried; any other Outgoing type throws
        // ClassCastException before anything is deleted.
        return ((Outgoing.Carried) message).getPrepared().getFile().delete();
    }
}
