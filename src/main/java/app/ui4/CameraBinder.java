package app.ui4;

import android.content.Context;

import camera.FrameAnalyzer;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Coroutine body that binds a preview and a frame-analysis use case to the lifecycle owner. Each
 * launch gets a new copy built by u.
 */
public final class CameraBinder extends cg.i_2 implements ig.e_2 {
   public Object scope;
   public final ExecutorService executor;
   public final i2.f1_2 previewState;
   public final i2.f1_2 enabledFlag;
   public final Context context;
   public final AtomicBoolean busy;
   public final id.a_2 settings;
   public final ig.c_2 repository;
   public final androidx.lifecycle.x_2 lifecycleOwner;

   public CameraBinder(ExecutorService executor, i2.f1_2 previewState, i2.f1_2 enabledFlag, Context context, AtomicBoolean busy, id.a_2 settings, ig.c_2 repository, androidx.lifecycle.x_2 lifecycleOwner, ag.e_2 completion) {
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
   public final Object k(Object value, Object completion) {
      return ((CameraBinder) this.u((sg.a0_2) value, (ag.e_2) completion)).x(wf.z_2.a);
   }

   @Override
   public final ag.e_2 u(Object value, ag.e_2 completion) {
      CameraBinder binder = new CameraBinder(this.executor, this.previewState, this.enabledFlag, this.context, this.busy, this.settings, this.repository, this.lifecycleOwner, completion);
      // x casts this launch value to the coroutine scope handed to the frame analyzer.
      binder.scope = value;
      return binder;
   }

   @Override
   public final Object x(Object result) {
      bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
      fa.l_2.A(result);
      sg.a0_2 coroutineScope = (sg.a0_2) this.scope;
      d1.n_2 previewView = (d1.n_2) this.previewState.getValue();
      // With no preview view yet there is nothing to bind, so it returns Unit without touching the
      // camera provider.
      if (previewView == null) {
         return wf.z_2.a;
      }
      if (!(Boolean) this.enabledFlag.getValue()) {
         return wf.z_2.a;
      }

      Object providerResult;
      // get() blocks until the provider future completes. Any throwable is caught here instead of
      // escaping the coroutine.
      try {
         providerResult = (s0.d_2) s0.d_2.c(this.context).get();
      } catch (Throwable error) {
         providerResult = fa.l_2.q(error);
      }

      // A wf.l_2 result counts as no provider, so a failed lookup ends the run quietly.
      s0.d_2 provider = (s0.d_2) (providerResult instanceof wf.l_2 ? null : providerResult);
      if (provider == null) {
         return wf.z_2.a;
      }

      w.a_2 previewBuilder = new w.a_2(2);
      f0.i1_2 previewConfig = new f0.i1_2(f0.h1_2.n(previewBuilder.b));
      f0.v0_2.i(previewConfig);
      d0.c1_2 preview = new d0.c1_2(previewConfig);
      preview.n = d0.c1_2.t;
      preview.E(previewView.getSurfaceProvider());

      c0.d_2 analysisBuilder = new c0.d_2(1);
      analysisBuilder.b.s(f0.s0_2.Y, 0);
      f0.s0_2 analysisConfig = new f0.s0_2(f0.h1_2.n(analysisBuilder.b));
      f0.v0_2.i(analysisConfig);
      d0.f0_2 analysis = new d0.f0_2(analysisConfig);

      // Install the frame analyzer on the analysis use case, running on the given executor
      FrameAnalyzer analyzer = new FrameAnalyzer(this.busy, coroutineScope, this.context, this.settings, this.repository);
      // Locks are taken as analysis.n, then the holder's p0. analysis.n() runs only when no
      // analyzer was set before.
      synchronized (analysis.n) {
         d0.i0_2 analyzerHolder = analysis.m;
         h.b_2 wrappedAnalyzer = new h.b_2(8, analyzer);
         synchronized (analyzerHolder.p0) {
            analyzerHolder.X = wrappedAnalyzer;
            analyzerHolder.e0 = this.executor;
         }
         if (analysis.o == null) {
            analysis.n();
         }
         analysis.o = analyzer;
      }

      androidx.lifecycle.x_2 owner = this.lifecycleOwner;
      try {
         provider.e();
         d0.r_2 selector = d0.r_2.c;
         d0.r1_2[] useCases = {preview, analysis};
         d0.u_2 cameraX = provider.e;
         if (cameraX != null) {
            x.n_2 cameraConfig = cameraX.f;
            if (cameraConfig == null) {
               throw new IllegalStateException("CameraX not initialized yet.");
            }
            // Mode 2 rejects single-camera binding. The throw lands in the catch below.
            if (cameraConfig.a.Y == 2) {
               throw new UnsupportedOperationException("bindToLifecycle for single camera is not supported in concurrent camera mode, call unbindAll() first");
            }
         }
         provider.d(1);
         provider.a(owner, selector, null, Collections.emptyList(), useCases);
      } catch (Throwable error) {
         fa.l_2.q(error);
      }

      return wf.z_2.a;
   }
}
