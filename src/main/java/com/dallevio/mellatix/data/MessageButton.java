/*
 * Value type pairing a label with a link, with equality, hashing and text form over both fields.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class MessageButton {
   public static final int $stable = 0;
   private String label;
   private String link;

   public final String getLabel() {
      return this.label;
   }

   public final String getLink() {
      return this.link;
   }

   @Override
   public String toString() {
      return "MessageButton(label=" + this.label + ", link=" + this.link + ")";
   }

   @Override
   public int hashCode() {
      // Both fields are dereferenced, so hashCode throws NullPointerException if either is null,
      // whereas equals compares nulls through the null-safe areEqual.
      return this.label.hashCode() * 31 + this.link.hashCode();
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof MessageButton)) {
         return false;
      } else {
         MessageButton button = (MessageButton)o;
         if (!Intrinsics.areEqual(this.label, button.label)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.link, button.link);
         }
      }
   }
}
