package app.ui4;

import com.dallevio.mellatix.data.Outgoing;

/**
 * Deletes the prepared file of an Outgoing.Picture and returns delete()'s boolean as the coroutine
 * result.
 */
public final class PictureFileDeleter extends cg.i_2 implements ig.e_2 {
   public final Outgoing outgoing;

   public PictureFileDeleter(Outgoing outgoing, ag.e_2 completion) {
      super(2, completion);
      this.outgoing = outgoing;
   }

   @Override
   public final Object k(Object value, Object completion) {
      return ((PictureFileDeleter) this.u((sg.a0_2) value, (ag.e_2) completion)).x(wf.z_2.a);
   }

   @Override
   public final ag.e_2 u(Object value, ag.e_2 completion) {
      return new PictureFileDeleter(this.outgoing, completion);
   }

   @Override
   public final Object x(Object result) {
      bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
      fa.l_2.A(result);
      // The cast throws ClassCastException when outgoing is not a Picture.
      return ((Outgoing.Picture) this.outgoing).getPrepared().getFile().delete();
   }
}
