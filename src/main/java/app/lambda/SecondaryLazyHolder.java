package app.lambda;

import composition.Locals;

import runtime.ProvidableLocal;

public abstract class SecondaryLazyHolder {
    /**
     * Composition local whose default value comes from UuidSupplier.SECONDARY.
     */
    public static final ProvidableLocal lazyValue = Locals.staticLocal(UuidSupplier.SECONDARY);
}
