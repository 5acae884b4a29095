/*
 * Runs a one-step coroutine that casts its outgoing to Outgoing.Carried and deletes that item's
 * prepared file. invoke builds a fresh copy through create and runs invokeSuspend once.
 */
package app.ui4;

import com.dallevio.mellatix.data.Outgoing;

/**
 * Deletes the prepared file of an Outgoing.Carried. The result of delete() becomes the coroutine
 * result.
 */
public final class CarriedDeleter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final Outgoing outgoing;

   public CarriedDeleter(Outgoing outgoing, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.outgoing = outgoing;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((CarriedDeleter) this.create((kotlinx.coroutines.CoroutineScope) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new CarriedDeleter(this.outgoing, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // The cast throws ClassCastException if the outgoing is not Carried; File.delete yields true
      // only when the file was actually removed.
      return ((Outgoing.Carried) this.outgoing).getPrepared().getFile().delete();
   }
}
