package app.ui4;

import java.util.List;

/**
 * One letter with its items. Both fields go through xf.o_2.Q before being stored. Equality and the
 * hash use letter, then items, so lists with equal content give equal groups.
 */
public final class LetterGroup {
   public final String letter;
   public final List items;

   public LetterGroup(String letter, List items) {
      xf.o_2.Q("letter", letter);
      xf.o_2.Q("items", items);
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
         if (!xf.o_2.J(this.letter, group.letter)) {
            return false;
         } else {
            return xf.o_2.J(this.items, group.items);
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
