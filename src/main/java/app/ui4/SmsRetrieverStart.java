package app.ui4;

import android.content.Context;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Starts the SMS Retriever with the context. Any throwable is caught, and the outcome is returned
 * as a Result value instead of being thrown.
 */
public final class SmsRetrieverStart extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final Context $context;

    public SmsRetrieverStart(Context context, Continuation completion) {
        super(2, completion);
        this.$context = context;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SmsRetrieverStart) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SmsRetrieverStart newStart = new SmsRetrieverStart(this.$context, completion);
        // L$0 keeps the value passed to create; invokeSuspend reads it back as the scope.
        newStart.L$0 = value;
        return newStart;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.L$0;
        Context context = this.$context;
        Object obj;
        try {
            SmsRetriever.getClient(context).startSmsRetriever();
            obj = Unit.INSTANCE;
        } catch (Throwable t) {
            obj = ResultKt.createFailure(t);
        }
        return obj;
    }
}
