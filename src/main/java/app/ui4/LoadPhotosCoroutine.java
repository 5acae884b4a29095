package app.ui4;

import android.content.Context;
import android.net.Uri;

import com.dallevio.mellatix.data.Photos;

import continuations.Continuation;

import core.Unit;

import coroutines.CoroutineScope;

import functions.Function2;

import results.ResultKt;

import suspending.SuspendLambda2;

import suspension.CoroutineSingletons;

/**
 * Coroutine body that prepares the photo at uri; preparePhoto's result becomes the coroutine's
 * result.
 */
public final class LoadPhotosCoroutine extends SuspendLambda2 implements Function2 {
    public final Context context;
    public final Uri uri;

    public LoadPhotosCoroutine(Context context, Uri uri, Continuation continuation) {
        this.context = context;
        this.uri = uri;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Returns invokeSuspend's value, so the caller receives the prepared photo rather than
        // Unit.
        return ((LoadPhotosCoroutine) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Builds a fresh copy for each launch with the same context and uri.
        return (Continuation) new LoadPhotosCoroutine(this.context, this.uri, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in on resume before any work starts.
        ResultKt.throwOnFailure(result);
        Photos.INSTANCE.getClass();
        Context ctx = this.context;
        final Uri uri = this.uri;

        return Photos.preparePhoto(ctx, uri, false);
    }
}
