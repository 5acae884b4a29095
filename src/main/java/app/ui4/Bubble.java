/*
 * Models one chat bubble as an immutable value: a required message, pending, failed and removing
 * flags, a required items list, an optional place and an optional pick. Instances come from the
 * full constructor, from the mask constructor that fills in defaults, or from copy, which rebuilds
 * a bubble and can change only the message and the three flags. Equality and hashing cover all
 * seven fields in declaration order, and a null place or pick hashes as 0.
 */
package app.ui4;

import com.dallevio.mellatix.data.LocationBody;
import com.dallevio.mellatix.data.Message;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Bubble {
   public final Message message;
   public final boolean pending;
   public final boolean failed;
   public final List items;
   public final LocationBody place;
   public final boolean removing;
   public final MarkerInterface pick;

   public final boolean getFailed() {
      return this.failed;
   }

   public final List getItems() {
      return this.items;
   }

   public final Message getMessage() {
      return this.message;
   }

   public final boolean getPending() {
      return this.pending;
   }

   public final MarkerInterface getPick() {
      return this.pick;
   }

   public final LocationBody getPlace() {
      return this.place;
   }

   /**
    * A set mask bit picks a default. Bit 2 makes pending false, 8 sets items to an empty list, 0x10
    * nulls place and 0x40 nulls pick. Failed and removing always start false. For example, mask
    * 0x58 keeps only message and pending from the arguments.
    */
   public Bubble(Message message, boolean pending, List items, LocationBody place, MarkerInterface pick, int mask) {
      this(message, (mask & 2) != 0 ? false : pending, false, (mask & 8) != 0 ? CollectionsKt.emptyList() : items, (mask & 0x10) != 0 ? null : place, false, (mask & 0x40) != 0 ? null : pick);
   }

   public Bubble(Message message, boolean pending, boolean failed, List items, LocationBody place, boolean removing, MarkerInterface pick) {
      // Both checks throw before any field is set, so a built bubble never holds a null message or
      // items list, while place and pick may be null.
      Intrinsics.checkNotNullParameter(message, "message");
      Intrinsics.checkNotNullParameter(items, "items");
      this.message = message;
      this.pending = pending;
      this.failed = failed;
      this.items = items;
      this.place = place;
      this.removing = removing;
      this.pick = pick;
   }

   // Copies the bubble; a set bit in the mask keeps the existing value of that field
   public static Bubble copy(Bubble bubble, Message message, boolean pending, boolean failed, boolean removing, int mask) {
      // Bit 1 keeps the old message, 2 pending, 4 failed and 0x20 removing. For example, mask 0x21
      // with failed true keeps the old message and removing, and takes the passed pending and
      // failed true.
      Message newMessage = (mask & 1) != 0 ? bubble.message : message;
      boolean newPending = (mask & 2) != 0 ? bubble.pending : pending;
      boolean newFailed = (mask & 4) != 0 ? bubble.failed : failed;
      // Items, place and pick take no argument, so each one keeps its existing value whether or
      // not bit 8, 0x10 or 0x40 is set.
      List newItems = bubble.items;
      LocationBody newPlace = bubble.place;
      boolean newRemoving = (mask & 0x20) != 0 ? bubble.removing : removing;
      MarkerInterface newPick = bubble.pick;
      // If bit 1 is clear, a null message passed in throws here.
      Intrinsics.checkNotNullParameter(newMessage, "message");
      Intrinsics.checkNotNullParameter(newItems, "items");
      return new Bubble(newMessage, newPending, newFailed, newItems, newPlace, newRemoving, newPick);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Bubble)) {
         return false;
      } else {
         // Fields are compared in declaration order and the first mismatch returns false; the list
         // and the nullable place and pick go through Intrinsics.areEqual, which treats two nulls
         // as equal.
         Bubble bubble = (Bubble) other;
         if (!Intrinsics.areEqual(this.message, bubble.message)) {
            return false;
         } else if (this.pending != bubble.pending) {
            return false;
         } else if (this.failed != bubble.failed) {
            return false;
         } else if (!Intrinsics.areEqual(this.items, bubble.items)) {
            return false;
         } else if (!Intrinsics.areEqual(this.place, bubble.place)) {
            return false;
         } else if (this.removing != bubble.removing) {
            return false;
         } else {
            return Intrinsics.areEqual(this.pick, bubble.pick);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Each step multiplies the running hash by 31 before adding the next field, so swapping the
      // values of pending and failed changes the result.
      int hash = this.message.hashCode() * 31;
      hash = (hash + Boolean.hashCode(this.pending)) * 31;
      hash = (hash + Boolean.hashCode(this.failed)) * 31;
      hash = (hash + this.items.hashCode()) * 31;
      LocationBody place = this.place;
      hash = (hash + (place == null ? 0 : place.hashCode())) * 31;
      hash = (hash + Boolean.hashCode(this.removing)) * 31;
      MarkerInterface pick = this.pick;
      return hash + (pick != null ? pick.hashCode() : 0);
   }

   @Override
   public final String toString() {
      return "Bubble(message=" + this.message + ", pending=" + this.pending + ", failed=" + this.failed + ", items=" + this.items + ", place=" + this.place + ", removing=" + this.removing + ", pick=" + this.pick + ")";
   }
}
