/*
 * Singleton Decision with no state: any SameDecision equals any other, the hash is a fixed
 * constant, and it prints as Same.
 */
package app.ui4;

public final class SameDecision implements Decision {
   public static final SameDecision INSTANCE = new SameDecision();

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof SameDecision) ? false : true;
      }
   }

   @Override
   public final int hashCode() {
      return 735785328;
   }

   @Override
   public final String toString() {
      return "Same";
   }
}
