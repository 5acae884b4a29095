/*
 * Coroutine body that queues a download of a sticker's first-frame image through the app-wide Coil
 * image loader. It builds an ImageRequest on the captured context, with stickerFirstFrameUrl of
 * the sticker code as its data, and enqueues it. invoke creates a fresh copy through create, runs
 * it and returns Unit. enqueue returns at once, so the body finishes without waiting for the
 * image.
 */
package app.ui4;

import android.content.Context;

import com.dallevio.mellatix.MellatixApp;
import com.dallevio.mellatix.data.Sticker;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import coil.ImageLoader;

import kotlin.jvm.internal.Intrinsics;

import coil.request.ImageRequest;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class StickerDownloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Sticker sticker;

    public StickerDownloadCoroutine(Context context, Sticker sticker, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.sticker = sticker;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final StickerDownloadCoroutine task = (StickerDownloadCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
        final Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return (Continuation) new StickerDownloadCoroutine(this.context, this.sticker, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        // The loader comes from the static app instance, which must already be set when this runs.
        ImageLoader imageLoader = MellatixApp.instance.getImageLoader();
        Context con = this.context;

        ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(con);
        Sticker sk = this.sticker;

        String code = sk.getCode();
        // Kotlin's checkNotNullParameter takes the value first, so a null code throws
        // NullPointerException here, before any URL is built.
        Intrinsics.checkNotNullParameter(code, "code");

        imageRequestBuilder.data(PanelKitKt.stickerFirstFrameUrl(code));
        ImageRequest firstRequest = imageRequestBuilder.build();

        // The Disposable returned by enqueue is not kept, so this body neither cancels the request
        // nor learns whether it failed.
        imageLoader.enqueue(firstRequest);
        return Unit.INSTANCE;
    }
}
