/*
 * One-step coroutine that treats its outgoing as Outgoing.Picture, deletes that item's prepared
 * file and returns the boxed boolean from File.delete as its result. invoke builds a new copy
 * through create and runs it once.
 */
package app.ui4;

import com.dallevio.mellatix.data.Outgoing;

public final class PictureDeleter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final Outgoing outgoing;

   public PictureDeleter(Outgoing outgoing, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.outgoing = outgoing;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((PictureDeleter) this.create((kotlinx.coroutines.CoroutineScope) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new PictureDeleter(this.outgoing, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // Any outgoing that is not a Picture throws ClassCastException here; a false result means
      // nothing was removed.
      return ((Outgoing.Picture) this.outgoing).getPrepared().getFile().delete();
   }
}
