package app.ui4;

import android.content.Context;

import com.dallevio.mellatix.data.Sticker;

import continuations.Continuation;

import core.Unit;

import coroutines.CoroutineScope;

import functions.Function2;

import images.EnqueueRequest;
import images.ImageLoader;
import images.ImageLoaderImpl;

import lang.Intrinsics;

import requests.ImageRequest;
import requests.ImageRequestBuilder;

import results.ResultKt;

import suspending.CoroutineBuilders;
import suspending.SuspendLambda2;

import suspension.CoroutineSingletons;

/**
 * Coroutine body that enqueues an image load for the sticker's webp file.
 */
public final class StickerDownloadCoroutine extends SuspendLambda2 implements Function2 {
    public final Context context;
    public final Sticker sticker;

    public StickerDownloadCoroutine(Context context, Sticker sticker, Continuation continuation) {
        this.context = context;
        this.sticker = sticker;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final StickerDownloadCoroutine task = (StickerDownloadCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
        final Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        // invokeSuspend's result is dropped; the caller always gets Unit.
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

        ImageLoader imageLoader = MaterialComponents.imageLoader();
        Context con = this.context;

        ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(con);
        Sticker sk = this.sticker;

        String code = sk.getCode();
        float unused = PermissionActions.StickerSize;
        // Throws if the sticker code is null, before the URL is built.
        Intrinsics.checkNotNullParameter("code", code);

        // The code is the file name: code "abc" ends the URL in "/abc.webp".
        imageRequestBuilder.data = "https://app.example/api/stickers/first/" + code + ".webp";
        ImageRequest firstRequest = imageRequestBuilder.build();
        ImageLoaderImpl imageLoader2 = (ImageLoaderImpl) imageLoader;
        EnqueueRequest load = new EnqueueRequest(imageLoader2, firstRequest, null);

        // Launched in the loader's own scope, so this body returns without waiting and the load is
        // not a child of this coroutine.
        CoroutineBuilders.launch(imageLoader2.scope, null, 0, load, 3);
        return Unit.INSTANCE;
    }
}
