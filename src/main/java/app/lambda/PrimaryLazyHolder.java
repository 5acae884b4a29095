package app.lambda;

import composition.Locals;

import runtime.ProvidableLocal;

public abstract class PrimaryLazyHolder {
    /**
     * Composition local whose default value comes from UuidSupplier.PRIMARY.
     */
    public static final ProvidableLocal lazyValue = Locals.staticLocal(UuidSupplier.PRIMARY);
}
