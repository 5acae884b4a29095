/*
 * Coroutine body that calls delete on each File in the captured list, in iteration order. delete's
 * boolean result is not checked, so a file that is missing or cannot be deleted is passed over and
 * the loop goes on. invoke builds a fresh instance, runs it without suspending, and returns Unit.
 */
package app.ui4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class DeleteFilesLambda  extends SuspendLambda implements Function2<CoroutineScope,  Continuation, Object> {

    /**
     * Every element must be a File, since each one is cast before deleting.
     */
    public final  List files;

    public DeleteFilesLambda( List list,  Continuation continuation) {
        super(2, continuation);
        this.files = list;
    }

    @Override
    public final Object invoke( CoroutineScope coroutineScope,  Continuation continuation) {
        DeleteFilesLambda lambda = (DeleteFilesLambda) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded; invoke always returns Unit.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final  Continuation create(Object value,  Continuation continuation) {
        return new DeleteFilesLambda(this.files, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Iterator it = this.files.iterator();
        while (it.hasNext()) {
             File file = (File) it.next();
            // File.delete removes a directory only when it is empty and returns false otherwise;
            // that result is ignored here.
            file.delete();
        }
        return Unit.INSTANCE;
    }
}
