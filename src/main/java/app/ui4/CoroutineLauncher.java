package app.ui4;

import com.dallevio.mellatix.MellatixApp;

/**
 * Starts DevicesLoader in the scope given at construction, not the launch scope. It returns Unit
 * at once and does not wait for the loader.
 */
public final class CoroutineLauncher extends cg.i_2 implements ig.e_2 {
   public final sg.a0_2 scope;
   public final MellatixApp app;
   public final i2.f1_2 previewState;
   public final i2.f1_2 enabledFlag;

   public CoroutineLauncher(sg.a0_2 scope, MellatixApp app, i2.f1_2 previewState, i2.f1_2 enabledFlag, ag.e_2 completion) {
      super(2, completion);
      this.scope = scope;
      this.app = app;
      this.previewState = previewState;
      this.enabledFlag = enabledFlag;
   }

   @Override
   public final Object k(Object value, Object completion) {
      CoroutineLauncher launcher = (CoroutineLauncher) this.u((sg.a0_2) value, (ag.e_2) completion);
      wf.z_2 unit = wf.z_2.a;
      launcher.x(unit);
      return unit;
   }

   @Override
   public final ag.e_2 u(Object value, ag.e_2 completion) {
      // The launch value is dropped, and the copy keeps the scope captured at construction.
      return new CoroutineLauncher(this.scope, this.app, this.previewState, this.enabledFlag, completion);
   }

   @Override
   public final Object x(Object result) {
      bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
      fa.l_2.A(result);
      DevicesLoader loader = new DevicesLoader(this.app, this.previewState, this.enabledFlag, null);
      cg.f_2.F(this.scope, null, 0, loader, 3);
      return wf.z_2.a;
   }
}
