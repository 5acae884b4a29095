package app.ui4;

/**
 * Disposal callback that removes the observer from the owner's lifecycle. Both variants do the
 * same thing.
 */
public final class ObserverRemover implements i2.m0_2 {
   public final int variant;
   public final androidx.lifecycle.x_2 owner;
   public final androidx.lifecycle.v_2 observer;

   public ObserverRemover(androidx.lifecycle.x_2 owner, a8.n_2 observer, int variant) {
      this.variant = variant;
      this.owner = owner;
      this.observer = observer;
   }

   @Override
   public final void a() {
      switch (this.variant) {
         case 0:
            this.owner.i().c(this.observer);
            return;
         default:
            this.owner.i().c(this.observer);
      }
   }
}
