package app.ui4;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * One letter with its items. Both fields go through Intrinsics.checkNotNullParameter before
 * being stored. Equality and the hash use letter, then items, so lists with equal content give
 * equal groups.
 */
public final class LetterGroup {
   public final String letter;
   public final List items;

   public LetterGroup(String letter, List items) {
      Intrinsics.checkNotNullParameter(letter, "letter");
      Intrinsics.checkNotNullParameter(items, "items");
      this.letter = letter;
      this.items = items;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LetterGroup)) {
         return false;
      } else {
         LetterGroup group = (LetterGroup) other;
         if (!Intrinsics.areEqual(this.letter, group.letter)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.items, group.items);
         }
      }
   }

   @Override
   public final int hashCode() {
      return this.letter.hashCode() * 31 + this.items.hashCode();
   }

   @Override
   public final String toString() {
      return "LetterGroup(letter=" + this.letter + ", items=" + this.items + ")";
   }
}
