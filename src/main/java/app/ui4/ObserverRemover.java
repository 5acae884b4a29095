/*
 * Disposal handle that detaches one observer from the owner's lifecycle when dispose is called;
 * both variant branches make the same removeObserver call.
 */
package app.ui4;

public final class ObserverRemover implements androidx.compose.runtime.DisposableEffectResult {
   public final int variant;
   public final androidx.lifecycle.LifecycleOwner owner;
   public final androidx.lifecycle.LifecycleObserver observer;

   public ObserverRemover(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.LifecycleObserver observer, int variant) {
      this.variant = variant;
      this.owner = owner;
      this.observer = observer;
   }

   @Override
   public final void dispose() {
      switch (this.variant) {
         case 0:
            // The lifecycle is read from the owner again at dispose time rather than kept from
            // construction.
            this.owner.getLifecycle().removeObserver(this.observer);
            return;
         default:
            this.owner.getLifecycle().removeObserver(this.observer);
      }
   }
}
