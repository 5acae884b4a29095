package app.ui4;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;
import com.google.zxing.Reader;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

import camera.FrameAnalyzer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Coroutine body that binds a preview and a frame-analysis use case to the lifecycle owner. Each
 * launch gets a new copy built by create.
 */
public final class CameraBinder extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<CoroutineScope, Continuation, Object> {
   public Object scope;
   public final ExecutorService executor;
   public final MutableState previewState;
   public final MutableState enabledFlag;
   public final Context context;
   public final AtomicBoolean busy;
   public final Reader settings;
   public final Function1 repository;
   public final LifecycleOwner lifecycleOwner;

   public CameraBinder(ExecutorService executor, MutableState previewState, MutableState enabledFlag, Context context, AtomicBoolean busy, Reader settings, Function1 repository, LifecycleOwner lifecycleOwner, Continuation completion) {
      super(2, completion);
      this.executor = executor;
      this.previewState = previewState;
      this.enabledFlag = enabledFlag;
      this.context = context;
      this.busy = busy;
      this.settings = settings;
      this.repository = repository;
      this.lifecycleOwner = lifecycleOwner;
   }

   @Override
   public final Object invoke(CoroutineScope value, Continuation completion) {
      return ((CameraBinder) this.create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      CameraBinder binder = new CameraBinder(this.executor, this.previewState, this.enabledFlag, this.context, this.busy, this.settings, this.repository, this.lifecycleOwner, completion);
      // invokeSuspend casts this launch value to the coroutine scope handed to the frame analyzer.
      binder.scope = value;
      return binder;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
      kotlin.ResultKt.throwOnFailure(result);
      CoroutineScope coroutineScope = (CoroutineScope) this.scope;
      PreviewView previewView = (PreviewView) this.previewState.getValue();
      // With no preview view yet there is nothing to bind, so it returns Unit without touching the
      // camera provider.
      if (previewView == null) {
         return Unit.INSTANCE;
      }
      if (!(Boolean) this.enabledFlag.getValue()) {
         return Unit.INSTANCE;
      }

      Object providerResult;
      // get() blocks until the provider future completes. Any throwable is caught here instead of
      // escaping the coroutine.
      try {
         providerResult = (ProcessCameraProvider) ProcessCameraProvider.getInstance(this.context).get();
      } catch (Throwable error) {
         providerResult = kotlin.ResultKt.createFailure(error);
      }

      // A failure result counts as no provider, so a failed lookup ends the run quietly.
      ProcessCameraProvider provider = (ProcessCameraProvider) (providerResult instanceof kotlin.Result.Failure ? null : providerResult);
      if (provider == null) {
         return Unit.INSTANCE;
      }

      Preview.Builder previewBuilder = new Preview.Builder();
      Preview preview = previewBuilder.build();
      preview.setSurfaceProvider(previewView.getSurfaceProvider());

      ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder();
      analysisBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
      ImageAnalysis analysis = analysisBuilder.build();

      // Install the frame analyzer on the analysis use case, running on the given executor
      FrameAnalyzer analyzer = new FrameAnalyzer(this.busy, coroutineScope, this.context, this.settings, this.repository);
      analysis.setAnalyzer(this.executor, analyzer);

      LifecycleOwner owner = this.lifecycleOwner;
      try {
         provider.unbindAll();
         CameraSelector selector = CameraSelector.DEFAULT_BACK_CAMERA;
         UseCase[] useCases = {preview, analysis};
         // A bind the camera refuses (no back camera, a use case it can't take) throws; the throw
         // lands in the catch below.
         provider.bindToLifecycle(owner, selector, useCases);
      } catch (Throwable error) {
         kotlin.ResultKt.createFailure(error);
      }

      return Unit.INSTANCE;
   }
}
