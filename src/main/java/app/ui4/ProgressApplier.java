package app.ui4;

import ag.Continuation;
import bg.CoroutineSingletons;
import fa.ResultKt;
import app.ui.attach.MutableIntState;
import ig.Function2;
import pd.PlaybackState;

/**
 * Copies the playback progress into progressState. A null playback resets it to 0.
 */
public final class ProgressApplier extends cg.SuspendLambda implements Function2 {
    public final PlaybackState playback;
    public final MutableIntState progressState;

    public ProgressApplier(PlaybackState playback, MutableIntState progress, Continuation continuation) {
        super(2, continuation);
        this.playback = playback;
        this.progressState = progress;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        // invokeSuspend never suspends, so the value is written before invoke returns.
        ProgressApplier progressApplier = (ProgressApplier) create((sg.CoroutineScope) obj, continuation);
        wf.Unit unit = wf.Unit.INSTANCE;
        progressApplier.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgressApplier(this.playback, this.progressState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PlaybackState playbackState = this.playback;
        int i = playbackState != null ? playbackState.progress : 0;
        float baseSize = AttachmentComposablesKt.baseSize;
        ((i2.v2_2) this.progressState).h(i);
        return wf.Unit.INSTANCE;
    }
}
