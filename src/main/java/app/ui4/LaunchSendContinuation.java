/*
 * Coroutine body that starts a message send when there is text to send and the send-ready flag is
 * set. It captures the UI state a send needs and, if both checks pass, launches a
 * SyncMessageCoroutine in the captured scope and returns without waiting for it. create copies
 * every captured value into a fresh instance, and invoke runs that copy with Unit.
 */
package app.ui4;

import com.dallevio.mellatix.MellatixApp;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LaunchSendContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MellatixApp $app;
    public final androidx.compose.runtime.snapshots.SnapshotStateList $gifs;
    public final androidx.compose.runtime.State $listState;
    public final String $messageId;
    public final androidx.compose.runtime.MutableState $messagesFlow;
    public final androidx.compose.runtime.MutableState $sendReady;
    public final androidx.compose.animation.core.Animatable $scrollAnimation;
    public final CoroutineScope $scope;
    public final androidx.compose.runtime.MutableState $scrollRequest;
    public final androidx.compose.runtime.MutableState $sendingState;
    public final androidx.compose.runtime.MutableState $statusText;
    public final androidx.compose.foundation.lazy.LazyListState $text;
    /**
     * Text to send; a null value makes the run a no-op. It is distinct from $text, which holds a
     * LazyListState.
     */
    public final String $text$delegate;
    public final androidx.compose.runtime.MutableIntState $walkieTalkieState;

    /**
     * Parameter order differs from field declaration order. create must pass values in exactly
     * this order, because several parameters share the MutableState type and a swap there would
     * still compile but send state to the wrong place.
     */
    public LaunchSendContinuation(String textDelegate, androidx.compose.runtime.MutableState sendReady, CoroutineScope scope, androidx.compose.animation.core.Animatable scrollAnimation, androidx.compose.foundation.lazy.LazyListState text, androidx.compose.runtime.State listState, MellatixApp app, String messageId, androidx.compose.runtime.MutableState messagesFlow, androidx.compose.runtime.MutableState statusText, androidx.compose.runtime.MutableIntState walkieTalkieState, androidx.compose.runtime.MutableState scrollRequest, androidx.compose.runtime.snapshots.SnapshotStateList gifs, androidx.compose.runtime.MutableState sendingState, Continuation continuation) {
        super(2, continuation);
        this.$text$delegate = textDelegate;
        this.$sendReady = sendReady;
        this.$scope = scope;
        this.$scrollAnimation = scrollAnimation;
        this.$text = text;
        this.$listState = listState;
        this.$app = app;
        this.$messageId = messageId;
        this.$messagesFlow = messagesFlow;
        this.$statusText = statusText;
        this.$walkieTalkieState = walkieTalkieState;
        this.$scrollRequest = scrollRequest;
        this.$gifs = gifs;
        this.$sendingState = sendingState;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new LaunchSendContinuation(this.$text$delegate, this.$sendReady, this.$scope, this.$scrollAnimation, this.$text, this.$listState, this.$app, this.$messageId, this.$messagesFlow, this.$statusText, this.$walkieTalkieState, this.$scrollRequest, this.$gifs, this.$sendingState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchSendContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String pendingText = this.$text$delegate;
        if (pendingText != null) {
            float f = PermissionActions.PhotoWidth;
            // $sendReady must hold a non-null Boolean because the value is unboxed; false skips
            // the send just as null text does.
            if (((Boolean) this.$sendReady.getValue()).booleanValue()) {
                // The send runs in $scope, not in this coroutine, so it outlives this body and
                // follows that scope's cancellation. The pending string takes the third slot,
                // after the Animatable and the LazyListState.
                kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SyncMessageCoroutine(this.$scrollAnimation, this.$text, pendingText, this.$listState, this.$app, this.$messageId, this.$messagesFlow, this.$statusText, this.$walkieTalkieState, this.$scrollRequest, this.$gifs, this.$sendingState));
            }
        }
        // Returns Unit whether or not a send was launched, so the caller gets no signal either
        // way.
        return Unit.INSTANCE;
    }
}
