/*
 * Three-value setting, System, Light or Dark, with entries listing them in declaration order.
 */
package com.dallevio.mellatix.data;

import kotlin.enums.EnumEntriesKt;

public enum Mood {
   System,
   Light,
   Dark;

   private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
