/*
 * Copies the current playback position into progressState once per run, using 0 when no
 * PlaybackState is given. invoke builds a fresh copy through create and runs its body at once; the
 * body never suspends.
 */
package app.ui4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableIntState;
import kotlin.jvm.functions.Function2;
import playback.PlaybackState;

public final class ProgressApplier extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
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
        ProgressApplier progressApplier = (ProgressApplier) create((kotlinx.coroutines.CoroutineScope) obj, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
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
        // Rethrows a failed resume value before reading the position.
        ResultKt.throwOnFailure(obj);
        PlaybackState playbackState = this.playback;
        // Example: a null playback sets progress to 0; a playback reporting 1500 sets 1500.
        int i = playbackState != null ? playbackState.position() : 0;
        float baseSize = AttachmentComposablesKt.baseSize;
        // Written on every run, even when the position has not changed.
        this.progressState.setIntValue(i);
        return kotlin.Unit.INSTANCE;
    }
}
