/*
 * create copies the captured context, bitmap and crop rectangle into a fresh instance bound to the
 * caller's scope, and invoke runs that copy's body at once with Unit. The body calls
 * saveCroppedBitmap directly, without suspending, so it hands back the saved result or null
 * straight away rather than the suspension marker.
 */
package app.ui4;

import android.content.Context;
import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Result.Failure;
import kotlin.Unit;
import androidx.compose.ui.geometry.Rect;

/**
 * Coroutine body that saves a bitmap through saveCroppedBitmap and yields null instead of throwing when the
 * save fails.
 */
public final class BitmapSaveJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The CoroutineScope passed to create, set on each fresh copy before invokeSuspend runs.
     */
    public Object scope;
    public final Context context;
    public final Bitmap bitmap;
    /**
     * Crop rectangle handed unchanged to saveCroppedBitmap.
     */
    public final Rect options;

    public BitmapSaveJob(Context context, Bitmap bitmap, Rect options, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.bitmap = bitmap;
        this.options = options;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapSaveJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Bitmap bitmap = this.bitmap;
        Rect options = this.options;
        BitmapSaveJob job = new BitmapSaveJob(context, bitmap, options, continuation);
        job.scope = obj;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value used to resume this body is a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Context context = this.context;
        Bitmap bitmap = this.bitmap;
        Rect options = this.options;
        Object save;
        try {
            save = AvatarBitmapsKt.saveCroppedBitmap(context, bitmap, options);
        } catch (Throwable th) {
            // Any throwable from the save, runtime errors included, is wrapped as a Result failure
            // so the check below turns it into null and nothing propagates to the caller.
            save = ResultKt.createFailure(th);
        }
        if (save instanceof Failure) {
            save = null;
        }
        return save;
    }
}
