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
 * Coroutine body that sends the pending message held in state, if there is one, by launching a
 * SyncMessageCoroutine in the captured scope. It never suspends itself.
 */
public final class SendFromStateContinuation extends SuspendLambda implements Function2 {
    public final MellatixApp $app;
    public final s2.v_2 $gifs;
    public final i2.n3_2 $listState;
    public final String $messageId;
    public final i2.f1_2 $messagesFlow;
    public final i2.f1_2 $pendingSend$delegate;
    public final l1.d_2 $scrollAnimation;
    public final CoroutineScope $scope;
    public final i2.f1_2 $scrollRequest;
    public final i2.f1_2 $sendingState;
    public final i2.f1_2 $statusText;
    public final r1.i0_2 $text;
    public final i2.d1_2 $walkieTalkieState;

    public SendFromStateContinuation(i2.f1_2 pendingSend, CoroutineScope scope, l1.d_2 scrollAnimation, r1.i0_2 text, i2.n3_2 listState, MellatixApp app, String messageId, i2.f1_2 messagesFlow, i2.f1_2 statusText, i2.d1_2 walkieTalkieState, i2.f1_2 scrollRequest, s2.v_2 gifs, i2.f1_2 sendingState, Continuation continuation) {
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
        // The state is read once. A null value means nothing is pending, so no send starts.
        wf.k_2 pendingSend = (wf.k_2) this.$pendingSend$delegate.getValue();
        if (pendingSend != null) {
            // The value's X field is cast to String and sent as the text, so storing anything else
            // there fails the cast. Unlike LaunchSendContinuation, no readiness flag is checked
            // here.
            cg.f_2.F(this.$scope, null, 0, new SyncMessageCoroutine(this.$scrollAnimation, this.$text, (String) pendingSend.X, this.$listState, this.$app, this.$messageId, this.$messagesFlow, this.$statusText, this.$walkieTalkieState, this.$scrollRequest, this.$gifs, this.$sendingState, null), 3);
        }
        return Unit.INSTANCE;
    }
}
