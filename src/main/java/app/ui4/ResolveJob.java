/*
 * One-step coroutine that hands query to the secret check of the app's marks and returns whatever
 * that check gives back. invoke builds a fresh copy with create, which keeps only app and query,
 * and runs it once.
 */
package app.ui4;

import com.dallevio.mellatix.MellatixApp;

/**
 * Checks query against the app's marks' secret, and that check becomes the coroutine result. create ignores its
 * launch value.
 */
public final class ResolveJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final MellatixApp app;
   public final String query;

   public ResolveJob(MellatixApp app, String query, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.app = app;
      this.query = query;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((ResolveJob) this.create((kotlinx.coroutines.CoroutineScope) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new ResolveJob(this.app, this.query, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // There is no suspension point in this body, so the check runs to completion on the thread
      // that runs invokeSuspend.
      return this.app.getMarks().checkSecret(this.query);
   }
}
