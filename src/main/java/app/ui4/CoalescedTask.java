package app.ui4;

import com.dallevio.mellatix.data.Coalesced;

/**
 * Each collected value requests a flush. Both variants do the same thing. The unboxing throws on
 * null or non-number values before the flush.
 */
public final class CoalescedTask implements vg.f_2 {
   public final int variant;
   public final Coalesced coalesced;

   public CoalescedTask(Coalesced coalesced, int variant) {
      this.variant = variant;
      this.coalesced = coalesced;
   }

   @Override
   public final Object a(Object value, ag.e_2 completion) {
      wf.z_2 unit = wf.z_2.a;
      switch (this.variant) {
         case 0:
            ((Number) value).intValue();
            this.coalesced.requestFlush();
            break;
         default:
            ((Number) value).intValue();
            this.coalesced.requestFlush();
      }

      return unit;
   }
}
