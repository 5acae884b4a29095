package app.ui4;

import com.dallevio.mellatix.MellatixApp;

/**
 * Looks up query in the app's marks, and that lookup becomes the coroutine result. u ignores its
 * launch value.
 */
public final class ResolveJob extends cg.i_2 implements ig.e_2 {
   public final MellatixApp app;
   public final String query;

   public ResolveJob(MellatixApp app, String query, ag.e_2 completion) {
      super(2, completion);
      this.app = app;
      this.query = query;
   }

   @Override
   public final Object k(Object value, Object completion) {
      return ((ResolveJob) this.u((sg.a0_2) value, (ag.e_2) completion)).x(wf.z_2.a);
   }

   @Override
   public final ag.e_2 u(Object value, ag.e_2 completion) {
      return new ResolveJob(this.app, this.query, completion);
   }

   @Override
   public final Object x(Object result) {
      bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
      fa.l_2.A(result);
      return this.app.getMarks().find(this.query);
   }
}
