/*
 * Coroutine body that hands its captured scope, app and four shared states to AppUtils.launchOnce.
 * invoke makes a fresh copy through create with the same captures and the new continuation, runs
 * its body and returns Unit. The body does no waiting of its own and returns Unit as soon as
 * launchOnce returns. The states are the same objects in every copy, so a write made through any
 * of them is seen by all their other holders.
 */
package app.ui4;

import app.ui.attach.MutableState;
import app.util.AppUtils;

import com.dallevio.mellatix.MellatixApp;

import continuations.Continuation;

import core.Unit;

import coroutines.CoroutineScope;

import functions.Function2;

import results.ResultKt;

import suspending.SuspendLambda2;

import suspension.CoroutineSingletons;

public final class ChatSyncCoroutine2 extends SuspendLambda2 implements Function2 {
    /**
     * The scope captured at construction is the one passed on. The scope argument of invoke is
     * only cast, and create does not store it.
     */
    public final CoroutineScope scope;
    public final MutableState conversationId;
    public final MutableState messages;
    public final MellatixApp app;
    public final MutableState pending;
    public final MutableState unread;

    public ChatSyncCoroutine2(CoroutineScope scope, MutableState conversationId, MutableState messages, MellatixApp app, MutableState pending, MutableState unread, Continuation continuation) {
        super(2, continuation);
        this.scope = scope;
        this.conversationId = conversationId;
        this.messages = messages;
        this.app = app;
        this.pending = pending;
        this.unread = unread;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final ChatSyncCoroutine2 task = (ChatSyncCoroutine2) this.create((CoroutineScope) p1, (Continuation) p2);
        final Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return (Continuation) new ChatSyncCoroutine2(this.scope, this.conversationId, this.messages, this.app, this.pending, this.unread, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        final ChatSyncCoroutine2 chat_sync_coroutine = this;
        final CoroutineScope scope = chat_sync_coroutine.scope;
        final MutableState conv_id = chat_sync_coroutine.conversationId;
        final MutableState content = chat_sync_coroutine.messages;
        final MellatixApp app_main = chat_sync_coroutine.app;
        final MutableState pend = chat_sync_coroutine.pending;
        final MutableState unre = chat_sync_coroutine.unread;

        // The argument order differs from the field order: the conversation id and messages come
        // before the scope.
        AppUtils.launchOnce(conv_id, content, scope, app_main, pend, unre);
        return Unit.INSTANCE;
    }
}
