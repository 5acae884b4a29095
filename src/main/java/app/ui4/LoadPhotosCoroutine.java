/*
 * Coroutine body that prepares a photo from a Uri through Photos.preparePhoto. invoke creates a
 * fresh copy through create and returns the body's result directly, so the caller gets whatever
 * preparePhoto returned rather than Unit.
 */
package app.ui4;

import android.content.Context;
import android.net.Uri;

import com.dallevio.mellatix.data.Photos;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LoadPhotosCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final Context context;
    public final Uri uri;

    public LoadPhotosCoroutine(Context context, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation p2) {
        return ((LoadPhotosCoroutine) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return (Continuation) new LoadPhotosCoroutine(this.context, this.uri, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Photos.INSTANCE.getClass();
        Context ctx = this.context;
        final Uri uri = this.uri;

        // The call is made directly on the coroutine's current thread, with no dispatcher switch
        // here.
        return Photos.preparePhoto(ctx, uri, false);
    }
}
