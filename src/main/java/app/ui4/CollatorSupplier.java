/*
 * Supplies a new Collator for the default locale on each call, set to strength 0
 * (Collator.PRIMARY), so that only base-letter differences count.
 */
package app.ui4;

import java.text.Collator;
import java.util.function.Supplier;

public final class CollatorSupplier implements Supplier {

    @Override
    public final Object get() {
        Collator collator = Collator.getInstance();
        collator.setStrength(0);
        return collator;
    }
}
