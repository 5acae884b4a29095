/*
 * Maps Mood ordinals to switch cases: Dark to 1, Light to 2 and System to 3. A slot whose constant
 * is missing at run time stays 0.
 */
package app.ui4;

import com.dallevio.mellatix.data.Mood;

public abstract class MoodSwitchMap {
   public static final int[] $SwitchMap$com$msd96$mellatix$data$Mood;

   static {
      int[] map = new int[Mood.values().length];
      try {
         map[Mood.Dark.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[Mood.Light.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[Mood.System.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$msd96$mellatix$data$Mood = map;
   }
}
