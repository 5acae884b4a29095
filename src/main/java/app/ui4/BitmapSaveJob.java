package app.ui4;

import android.content.Context;
import android.graphics.Bitmap;

import ag.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import fa.ResultKt;
import ig.Function2;
import sg.CoroutineScope;
import wf.Failure;
import wf.Unit;
import z2.PendingUpload;

/**
 * Coroutine body that saves a bitmap through b4.d_2.l and yields null instead of throwing when the
 * save fails.
 */
public final class BitmapSaveJob extends SuspendLambda implements Function2 {
    public Object scope;
    public final Context context;
    public final Bitmap bitmap;
    public final PendingUpload options;

    public BitmapSaveJob(Context context, Bitmap bitmap, PendingUpload options, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.bitmap = bitmap;
        this.options = options;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh job via create, so this instance's scope is never reused.
        return ((BitmapSaveJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Bitmap bitmap = this.bitmap;
        PendingUpload options = this.options;
        BitmapSaveJob job = new BitmapSaveJob(context, bitmap, options, continuation);
        job.scope = obj;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any save is attempted.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Context context = this.context;
        Bitmap bitmap = this.bitmap;
        PendingUpload options = this.options;
        Object save;
        // Any throwable from the save, or a Failure result, becomes null. Callers therefore only
        // ever see a value or null.
        try {
            save = b4.d_2.l(context, bitmap, options);
        } catch (Throwable th) {
            save = ResultKt.createFailure(th);
        }
        if (save instanceof Failure) {
            save = null;
        }
        return save;
    }
}
