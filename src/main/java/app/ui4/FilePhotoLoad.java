/*
 * Runs as a coroutine body that turns a file into a file URI and hands it, together with the
 * context, to Photos.preparePhoto, returning that call's result. Each invoke builds a fresh copy
 * bound to the new continuation through create and runs it straight away.
 */
package app.ui4;

import android.content.Context;
import android.net.Uri;
import com.dallevio.mellatix.data.Photos;
import java.io.File;

public final class FilePhotoLoad extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation, Object> {
    public final Context $context;
    public final File $file;

    public FilePhotoLoad(Context context, File file, kotlin.coroutines.Continuation completion) {
        super(2, completion);

        this.$context = context;
        this.$file = file;
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope p1, kotlin.coroutines.Continuation p2) {
        return ((FilePhotoLoad) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new FilePhotoLoad(this.$context, this.$file, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed previous result is rethrown here before any work starts.
        kotlin.ResultKt.throwOnFailure(result);
        Photos photos = Photos.INSTANCE;
        Uri uri = Uri.fromFile(this.$file);
        // A null from Uri.fromFile raises an exception that names fromFile, so preparePhoto never
        // receives a null URI.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "fromFile(...)");
        // The getClass result is discarded; the call can only throw if INSTANCE is null.
        photos.getClass();
        return Photos.preparePhoto(this.$context, uri, false);
    }
}
