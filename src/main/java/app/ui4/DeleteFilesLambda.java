package app.ui4;

import ag.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import fa.ResultKt;
import ig.Function2;
import sg.CoroutineScope;
import wf.Unit;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Coroutine body that deletes every file in the list, in list order.
 */
public final class DeleteFilesLambda  extends SuspendLambda implements Function2<CoroutineScope,  Continuation, Object> {

    public final  List files;

    public DeleteFilesLambda( List list,  Continuation continuation) {
        super(2, continuation);
        this.files = list;
    }

    @Override
    public final Object invoke( CoroutineScope coroutineScope,  Continuation continuation) {
        DeleteFilesLambda lambda = (DeleteFilesLambda) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        // The body runs at once, and Unit is returned whatever the body yields.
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
            // The result of delete is ignored: a file that can't be deleted is skipped and the
            // loop goes on.
            file.delete();
        }
        return Unit.INSTANCE;
    }
}
