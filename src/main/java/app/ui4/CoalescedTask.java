/*
 * Collects flow values and asks the shared Coalesced to flush once for each emitted number; both
 * variant branches do the same work.
 */
package app.ui4;

import com.dallevio.mellatix.data.Coalesced;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class CoalescedTask implements FlowCollector<Object> {
   public final int variant;
   public final Coalesced coalesced;

   public CoalescedTask(Coalesced coalesced, int variant) {
      this.variant = variant;
      this.coalesced = coalesced;
   }

   @Override
   public final Object emit(Object value, Continuation<? super Unit> completion) {
      Unit unit = Unit.INSTANCE;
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
