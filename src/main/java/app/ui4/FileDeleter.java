/*
 * Coroutine body that deletes one captured file and finishes with Unit; invoke runs a fresh copy
 * from create once and also returns Unit.
 */
package app.ui4;

import java.io.File;

public final class FileDeleter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final File file;

   public FileDeleter(File file, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.file = file;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      FileDeleter deleter = (FileDeleter) this.create((kotlinx.coroutines.CoroutineScope) value, (kotlin.coroutines.Continuation) completion);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      deleter.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new FileDeleter(this.file, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // The boolean from File.delete is dropped, so a missing or undeletable file ends the run the
      // same way a removed one does.
      this.file.delete();
      return kotlin.Unit.INSTANCE;
   }
}
