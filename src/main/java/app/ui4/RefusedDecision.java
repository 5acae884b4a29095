/*
 * A Decision that carries a refusal reason. Two are equal when their reasons match, and both the
 * hash and the Refused(reason=...) text come from that reason.
 */
package app.ui4;

import kotlin.jvm.internal.Intrinsics;

public final class RefusedDecision implements Decision {
   public final String reason;

   public RefusedDecision(String reason) {
      this.reason = reason;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RefusedDecision)) {
         return false;
      } else {
         // Compared with Intrinsics.areEqual, so two null reasons count as equal.
         return Intrinsics.areEqual(this.reason, ((RefusedDecision) other).reason);
      }
   }

   @Override
   public final int hashCode() {
      return this.reason.hashCode();
   }

   @Override
   public final String toString() {
      return new StringBuilder("Refused(reason=").append(this.reason).append(")").toString();
   }
}
