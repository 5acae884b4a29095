/*
 * Coroutine body that starts a second coroutine in the stored scope to load devices through a
 * DevicesLoader built from the app and the two compose states. It returns right after the launch
 * and does not wait for the load. invoke makes a fresh copy through create, which ignores its
 * launch value and reuses the captured scope, and invoke always returns Unit whatever
 * invokeSuspend gives back.
 */
package app.ui4;

import com.dallevio.mellatix.MellatixApp;

public final class CoroutineLauncher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final kotlinx.coroutines.CoroutineScope scope;
   public final MellatixApp app;
   public final androidx.compose.runtime.MutableState previewState;
   public final androidx.compose.runtime.MutableState enabledFlag;

   public CoroutineLauncher(kotlinx.coroutines.CoroutineScope scope, MellatixApp app, androidx.compose.runtime.MutableState previewState, androidx.compose.runtime.MutableState enabledFlag, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.scope = scope;
      this.app = app;
      this.previewState = previewState;
      this.enabledFlag = enabledFlag;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      CoroutineLauncher launcher = (CoroutineLauncher) this.create((kotlinx.coroutines.CoroutineScope) value, (kotlin.coroutines.Continuation) completion);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      launcher.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new CoroutineLauncher(this.scope, this.app, this.previewState, this.enabledFlag, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      DevicesLoader loader = new DevicesLoader(this.app, this.previewState, this.enabledFlag);
      // The child runs in this.scope, not in the scope handed to invoke, with an empty extra
      // context and default start, so its lifetime follows that stored scope rather than this
      // body.
      kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, completion) -> loader.load(completion));
      return kotlin.Unit.INSTANCE;
   }
}
