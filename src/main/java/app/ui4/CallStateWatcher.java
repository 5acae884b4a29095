/*
 * Coroutine body that checks whether the current call's id equals the String held in a Compose
 * State. On a match it clears the manager's answer-wanted flag and then runs the callback. create
 * copies the four captured values into a fresh instance for each run, and invoke creates that
 * instance and runs it at once. The body never suspends and always returns Unit.
 */
package app.ui4;

import kotlin.coroutines.Continuation;
import androidx.compose.runtime.State;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.dallevio.mellatix.data.CallManager;
import com.dallevio.mellatix.data.CallState;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CallStateWatcher extends SuspendLambda implements Function2<CoroutineScope,  Continuation, Object> {

    public final CallState state;
    public final CallManager manager;
    public final Function0<Unit> callback;
    /**
     * Its value is cast to String before the comparison, so the State must hold a String or null.
     */
    public final State expectedValue;

    public CallStateWatcher(
            CallState state,
            CallManager manager,
            Function0<Unit> callback,
            State expectedValue,
             Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.manager = manager;
        this.callback = callback;
        this.expectedValue = expectedValue;
    }

    @Override
    public final  Continuation create( Object value,  Continuation continuation) {
        // The scope passed as value is ignored; only the captured fields and the new continuation
        // carry over.
        return new CallStateWatcher(this.state, this.manager, this.callback, this.expectedValue, continuation);
    }

    @Override
    public final Object invoke( CoroutineScope coroutineScope,  Continuation continuation) {
        return ((CallStateWatcher) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend( Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(result);
        if (Intrinsics.areEqual((String)this.expectedValue.getValue(), this.state.getCall().getId())) {
            // The flag is cleared before the callback runs, so the callback already sees it
            // cleared.
            this.manager.clearAnswerWanted();
            this.callback.invoke();
        }
        return Unit.INSTANCE;
    }
}
