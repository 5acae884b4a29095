/*
 * Runs as a coroutine body that hands the stored context and URI to Photos.preparePhoto with the
 * flag false and returns whatever that call gives back. Each invoke builds a fresh copy through
 * create, bound to the new continuation, and runs it at once; the scope argument is ignored.
 */
package app.ui4;

import android.content.Context;
import android.net.Uri;
import com.dallevio.mellatix.data.Photos;

public final class UriPhotoSave extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation, Object> {
    public final Context $context;
    public final Uri $uri;

    public UriPhotoSave(Context context, Uri uri, kotlin.coroutines.Continuation completion) {
        super(2, completion);

        this.$context = context;
        this.$uri = uri;
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope p1, kotlin.coroutines.Continuation p2) {
        return ((UriPhotoSave) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new UriPhotoSave(this.$context, this.$uri, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failure carried in the previous result is thrown here, before preparePhoto is reached.
        kotlin.ResultKt.throwOnFailure(result);
        // Discarding the getClass result leaves only its effect of throwing when INSTANCE is null.
        Photos.INSTANCE.getClass();
        return Photos.preparePhoto(this.$context, this.$uri, false);
    }
}
