package app.ui4;

import com.dallevio.mellatix.data.Outgoing;

/**
 * Deletes the prepared URI of an Outgoing.Carried. The result of delete() becomes the coroutine
 * result.
 */
public final class CarriedDeleter extends cg.i_2 implements ig.e_2 {
   public final Outgoing outgoing;

   public CarriedDeleter(Outgoing outgoing, ag.e_2 completion) {
      super(2, completion);
      this.outgoing = outgoing;
   }

   @Override
   public final Object k(Object value, Object completion) {
      return ((CarriedDeleter) this.u((sg.a0_2) value, (ag.e_2) completion)).x(wf.z_2.a);
   }

   @Override
   public final ag.e_2 u(Object value, ag.e_2 completion) {
      return new CarriedDeleter(this.outgoing, completion);
   }

   @Override
   public final Object x(Object result) {
      bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
      fa.l_2.A(result);
      // The cast throws ClassCastException unless outgoing is Carried.
      return ((Outgoing.Carried) this.outgoing).getPrepared().getUri().delete();
   }
}
