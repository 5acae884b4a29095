/*
 * Coroutine body that reads a Rect from the source state and, when both it and the captured
 * Message are non-null, publishes them together as a Pair into the second state. create copies the
 * three captured references into a fresh instance, and invoke runs that instance straight away
 * with Unit. The body has no suspension point, so it finishes within one call.
 */
package app.ui4;

import com.dallevio.mellatix.data.Message;

public final class CombineMessageJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Message $message;
    public final androidx.compose.runtime.MutableState $sourceState;
    public final androidx.compose.runtime.MutableState $this_unblobLive;

    public CombineMessageJob(Message message, androidx.compose.runtime.MutableState sourceState, androidx.compose.runtime.MutableState unblobLive, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$message = message;
        this.$sourceState = sourceState;
        this.$this_unblobLive = unblobLive;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CombineMessageJob) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new CombineMessageJob(this.$message, this.$sourceState, this.$this_unblobLive, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the body was started with a failed result, before any state is read or
        // written.
        kotlin.ResultKt.throwOnFailure(result);
        androidx.compose.ui.geometry.Rect value = (androidx.compose.ui.geometry.Rect) this.$sourceState.getValue();
        Message message = this.$message;
        // If either value is null the target state keeps whatever it already held; nothing is
        // cleared or reset.
        if (message != null && value != null) {
            this.$this_unblobLive.setValue(new kotlin.Pair(message, value));
        }
        return kotlin.Unit.INSTANCE;
    }
}
