package app.ui4;

import com.dallevio.mellatix.MellatixApp;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that starts a send when there is pending text and sending is ready. It launches
 * the work as a separate coroutine in the captured scope rather than running it here.
 */
public final class LaunchSendContinuation extends SuspendLambda implements Function2 {
    public final MellatixApp $app;
    public final s2.v_2 $gifs;
    public final i2.n3_2 $listState;
    public final String $messageId;
    public final i2.f1_2 $messagesFlow;
    public final i2.f1_2 $sendReady;
    public final l1.d_2 $scrollAnimation;
    public final CoroutineScope $scope;
    public final i2.f1_2 $scrollRequest;
    public final i2.f1_2 $sendingState;
    public final i2.f1_2 $statusText;
    public final r1.i0_2 $text;
    public final String $text$delegate;
    public final i2.d1_2 $walkieTalkieState;

    public LaunchSendContinuation(String textDelegate, i2.f1_2 sendReady, CoroutineScope scope, l1.d_2 scrollAnimation, r1.i0_2 text, i2.n3_2 listState, MellatixApp app, String messageId, i2.f1_2 messagesFlow, i2.f1_2 statusText, i2.d1_2 walkieTalkieState, i2.f1_2 scrollRequest, s2.v_2 gifs, i2.f1_2 sendingState, Continuation continuation) {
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
        // A null pending text means nothing to send, so the body returns without doing anything.
        String pendingText = this.$text$delegate;
        if (pendingText != null) {
            float f = PermissionActions.PhotoWidth;
            // Readiness is read once at this point. If it is false, this run starts no send and
            // does not queue the text.
            if (((Boolean) this.$sendReady.getValue()).booleanValue()) {
                // The SyncMessageCoroutine is handed to $scope rather than run inline. The send is
                // therefore tied to that scope, and this body returns right away.
                cg.f_2.F(this.$scope, null, 0, new SyncMessageCoroutine(this.$scrollAnimation, this.$text, pendingText, this.$listState, this.$app, this.$messageId, this.$messagesFlow, this.$statusText, this.$walkieTalkieState, this.$scrollRequest, this.$gifs, this.$sendingState, null), 3);
            }
        }
        return Unit.INSTANCE;
    }
}
