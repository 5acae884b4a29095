package app.ui4;

import com.dallevio.mellatix.MellatixApp;

/**
 * Coroutine body that hands one source value to target, clears app.pendingInvite and marks done. u
 * ignores its launch value.
 */
public final class ValueForwarder extends cg.i_2 implements ig.e_2 {
   public final i2.n3_2 source;
   public final MellatixApp app;
   public final i2.f1_2 target;
   public final i2.f1_2 done;

   public ValueForwarder(i2.n3_2 source, MellatixApp app, i2.f1_2 target, i2.f1_2 done, ag.e_2 completion) {
      super(2, completion);
      this.source = source;
      this.app = app;
      this.target = target;
      this.done = done;
   }

   @Override
   public final Object k(Object value, Object completion) {
      ValueForwarder forwarder = (ValueForwarder) this.u((sg.a0_2) value, (ag.e_2) completion);
      wf.z_2 unit = wf.z_2.a;
      forwarder.x(unit);
      return unit;
   }

   @Override
   public final ag.e_2 u(Object value, ag.e_2 completion) {
      return new ValueForwarder(this.source, this.app, this.target, this.done, completion);
   }

   @Override
   public final Object x(Object result) {
      bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
      fa.l_2.A(result);
      String value = (String) this.source.getValue();
      // A null source leaves target, the invite and done untouched. Target is set first, then the
      // invite is cleared, then done becomes true.
      if (value != null) {
         this.target.setValue(value);
         this.app.pendingInvite.setValue(null);
         this.done.setValue(Boolean.TRUE);
      }

      return wf.z_2.a;
   }
}
