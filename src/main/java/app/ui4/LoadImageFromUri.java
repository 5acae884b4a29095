/*
 * Calls AvatarBitmapsKt.loadBitmap once, inline in the coroutine body, and turns any thrown error
 * into a null result, so callers see either the loaded value or null. create stores the scope
 * argument in L$0 before invoke runs the new instance with Unit, and the body has no suspension
 * point.
 */
package app.ui4;

import android.content.Context;
import android.net.Uri;

/**
 * Coroutine body that runs loadBitmap with the stored context and uri.
 */
public final class LoadImageFromUri extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object L$0;
    public final Context context;
    public final Uri uri;

    public LoadImageFromUri(Context context, Uri uri, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadImageFromUri) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        LoadImageFromUri loadImageFromUri = new LoadImageFromUri(this.context, this.uri, continuation);
        // Unlike the constructor, create also records the scope passed in; invokeSuspend casts it
        // back to CoroutineScope.
        loadImageFromUri.L$0 = value;
        return loadImageFromUri;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.L$0;
        Context context = this.context;
        Uri uri = this.uri;
        Object loaded;
        try {
            loaded = AvatarBitmapsKt.loadBitmap(context, uri);
        } catch (Throwable th) {
            // Any Throwable, errors as well as exceptions, is captured as a Result failure instead
            // of propagating to the caller.
            loaded = kotlin.ResultKt.createFailure(th);
        }
        // Failures collapse to null here, so the caller cannot tell a failed load apart from a
        // null value.
        if (loaded instanceof kotlin.Result.Failure) {
            loaded = null;
        }
        return loaded;
    }
}
