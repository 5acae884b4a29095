/*
 * Coroutine body that pauses a video and marks it stopped, but only when $pauseOnly is false; when
 * $pauseOnly is true the body does nothing. It never suspends. create also stores the receiver
 * scope in L$0, which invokeSuspend reads back.
 */
package app.ui4;

import android.widget.VideoView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PauseVideoContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final androidx.compose.runtime.MutableState $playing;
    public final boolean $pauseOnly;
    public final androidx.compose.runtime.MutableState $videoState;

    public PauseVideoContinuation(boolean pauseOnly, androidx.compose.runtime.MutableState videoState, androidx.compose.runtime.MutableState playing, Continuation continuation) {
        super(2, continuation);
        this.$pauseOnly = pauseOnly;
        this.$videoState = videoState;
        this.$playing = playing;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        PauseVideoContinuation pauseVideoContinuation = new PauseVideoContinuation(this.$pauseOnly, this.$videoState, this.$playing, continuation);
        pauseVideoContinuation.L$0 = obj;
        return pauseVideoContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PauseVideoContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        if (!this.$pauseOnly) {
            androidx.compose.runtime.State videoState = this.$videoState;
            try {
                // The held value must be a VideoView or null; a value of the wrong type throws
                // inside the try and is swallowed like any failure of pause.
                VideoView value = (VideoView) videoState.getValue();
                if (value != null) {
                    value.pause();
                }
            } catch (Throwable th) {
                // The failure is wrapped and then discarded, so no exception leaves this body.
                ResultKt.createFailure(th);
            }
            // This runs even when the pause threw, so the playing flag turns false whether or not
            // playback actually stopped.
            this.$playing.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
