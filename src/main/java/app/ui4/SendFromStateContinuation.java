/*
 * Coroutine body that starts a message send from a pending kotlin.Pair held in state. When run it
 * reads the pair and, if one is set, launches a SyncMessageCoroutine in the captured scope with
 * the pair's first element as the text, then returns without waiting. Unlike
 * LaunchSendContinuation it does no send-ready check. create copies every captured value into a
 * fresh instance.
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

public final class SendFromStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MellatixApp $app;
    public final androidx.compose.runtime.snapshots.SnapshotStateList $gifs;
    public final androidx.compose.runtime.State $listState;
    public final String $messageId;
    public final androidx.compose.runtime.MutableState $messagesFlow;
    /**
     * Holds a kotlin.Pair or null. It is read on each run, not at construction, so each run sees
     * the state as it is at that moment.
     */
    public final androidx.compose.runtime.MutableState $pendingSend$delegate;
    public final androidx.compose.animation.core.Animatable $scrollAnimation;
    public final CoroutineScope $scope;
    public final androidx.compose.runtime.MutableState $scrollRequest;
    public final androidx.compose.runtime.MutableState $sendingState;
    public final androidx.compose.runtime.MutableState $statusText;
    public final androidx.compose.foundation.lazy.LazyListState $text;
    public final androidx.compose.runtime.MutableIntState $walkieTalkieState;

    /**
     * Parameter order differs from field order. create must repeat it exactly, because several
     * MutableState parameters could be swapped without a compile error.
     */
    public SendFromStateContinuation(androidx.compose.runtime.MutableState pendingSend, CoroutineScope scope, androidx.compose.animation.core.Animatable scrollAnimation, androidx.compose.foundation.lazy.LazyListState text, androidx.compose.runtime.State listState, MellatixApp app, String messageId, androidx.compose.runtime.MutableState messagesFlow, androidx.compose.runtime.MutableState statusText, androidx.compose.runtime.MutableIntState walkieTalkieState, androidx.compose.runtime.MutableState scrollRequest, androidx.compose.runtime.snapshots.SnapshotStateList gifs, androidx.compose.runtime.MutableState sendingState, Continuation continuation) {
        super(2, continuation);
        this.$pendingSend$delegate = pendingSend;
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
        return new SendFromStateContinuation(this.$pendingSend$delegate, this.$scope, this.$scrollAnimation, this.$text, this.$listState, this.$app, this.$messageId, this.$messagesFlow, this.$statusText, this.$walkieTalkieState, this.$scrollRequest, this.$gifs, this.$sendingState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendFromStateContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        float f = PermissionActions.PhotoWidth;
        // Null means nothing is pending, and the body just returns Unit.
        kotlin.Pair pendingSend = (kotlin.Pair) this.$pendingSend$delegate.getValue();
        if (pendingSend != null) {
            // Only the first element is used, cast to String; the second is ignored here. The send
            // belongs to $scope and keeps running after this body returns. The pair is not cleared
            // here, so the state stays as it was.
            kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SyncMessageCoroutine(this.$scrollAnimation, this.$text, (String) pendingSend.getFirst(), this.$listState, this.$app, this.$messageId, this.$messagesFlow, this.$statusText, this.$walkieTalkieState, this.$scrollRequest, this.$gifs, this.$sendingState));
        }
        // Same Unit result whether or not a send started.
        return Unit.INSTANCE;
    }
}
