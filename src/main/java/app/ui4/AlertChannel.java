/*
 * Holds one alert channel's settings as four immutable public fields: whether it is enabled, a
 * sound string, and flags for vibration and banners. Two channels are equal only when all four
 * fields match, with sound compared through Intrinsics.areEqual. hashCode and toString are built
 * from the same four fields.
 */
package app.ui4;

public final class AlertChannel {
   public final boolean enabled;
   public final String sound;
   public final boolean vibration;
   public final boolean banners;

   public AlertChannel(boolean enabled, String sound, boolean vibration, boolean banners) {
      this.enabled = enabled;
      this.sound = sound;
      this.vibration = vibration;
      this.banners = banners;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AlertChannel)) {
         return false;
      } else {
         AlertChannel channel = (AlertChannel) other;
         if (this.enabled != channel.enabled) {
            return false;
         } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.sound, channel.sound)) {
            return false;
         } else if (this.vibration != channel.vibration) {
            return false;
         } else {
            return this.banners == channel.banners;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds the fields as ((enabled*31 + sound)*31 + vibration)*31 + banners, the same order
      // equals checks them in; Boolean.hashCode gives 1231 for true and 1237 for false.
      int hash = Boolean.hashCode(this.enabled) * 31;
      hash = (hash + this.sound.hashCode()) * 31;
      hash = (hash + Boolean.hashCode(this.vibration)) * 31;
      return Boolean.hashCode(this.banners) + hash;
   }

   @Override
   public final String toString() {
      return "AlertChannel(enabled=" + this.enabled + ", sound=" + this.sound + ", vibration=" + this.vibration + ", banners=" + this.banners + ")";
   }
}
