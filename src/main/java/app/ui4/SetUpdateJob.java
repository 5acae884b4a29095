package app.ui4;

import java.util.Set;

public final class SetUpdateJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final Set items;
    public final androidx.compose.runtime.MutableState sourceState;
    public final androidx.compose.runtime.MutableState resultState;

    public SetUpdateJob(Set set, androidx.compose.runtime.MutableState sourceState, androidx.compose.runtime.MutableState resultState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.items = set;
        this.sourceState = sourceState;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetUpdateJob) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new SetUpdateJob(this.items, this.sourceState, this.resultState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);

        // The old set is read before sourceState is overwritten, because the combination must use
        // the earlier set.
        Set oldSet = (Set) this.sourceState.getValue();
        Set newSet = this.items;

        // sourceState is updated even when there was no earlier set, so the second call is the
        // first to combine anything.
        this.sourceState.setValue(newSet);

        // No earlier set yields an empty result; otherwise what the new set adds to the earlier one.
        Set combined = oldSet == null ? kotlin.collections.SetsKt.emptySet() : kotlin.collections.SetsKt.minus(newSet, (Iterable) oldSet);
        this.resultState.setValue(combined);

        return kotlin.Unit.INSTANCE;
    }
}
