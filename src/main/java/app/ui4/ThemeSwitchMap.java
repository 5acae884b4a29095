/*
 * Maps Mood ordinals to switch cases in a different order from MoodSwitchMap: System to 1, Dark to
 * 2 and Light to 3. Slots with no match stay 0.
 */
package app.ui4;

import com.dallevio.mellatix.data.Mood;

public abstract class ThemeSwitchMap {
   public static final int[] $SwitchMap$com$msd96$mellatix$data$Mood;

   static {
      int[] map = new int[Mood.values().length];
      try {
         map[Mood.System.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[Mood.Dark.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[Mood.Light.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$msd96$mellatix$data$Mood = map;
   }
}
