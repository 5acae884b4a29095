/*
 * Coroutine body that copies a pending string from one compose state into another, then clears the
 * app's pending invite and sets a done flag. It reads the source once per run and does nothing
 * when that value is null. invoke builds a fresh copy through create and returns Unit in every
 * case.
 */
package app.ui4;

import com.dallevio.mellatix.MellatixApp;

public final class ValueForwarder extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final androidx.compose.runtime.State source;
   public final MellatixApp app;
   public final androidx.compose.runtime.MutableState target;
   public final androidx.compose.runtime.MutableState done;

   public ValueForwarder(androidx.compose.runtime.State source, MellatixApp app, androidx.compose.runtime.MutableState target, androidx.compose.runtime.MutableState done, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.source = source;
      this.app = app;
      this.target = target;
      this.done = done;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      ValueForwarder forwarder = (ValueForwarder) this.create((kotlinx.coroutines.CoroutineScope) value, (kotlin.coroutines.Continuation) completion);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      forwarder.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new ValueForwarder(this.source, this.app, this.target, this.done, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      String value = (String) this.source.getValue();
      // For a source holding a non-null string, the string is written to target, pendingInvite is
      // set to null, and done is set to true, in that order. As a result, done becomes true only
      // after target already holds the value.
      if (value != null) {
         this.target.setValue(value);
         this.app.pendingInvite.setValue(null);
         this.done.setValue(Boolean.TRUE);
      }

      return kotlin.Unit.INSTANCE;
   }
}
