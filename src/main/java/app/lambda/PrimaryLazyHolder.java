package app.lambda;

import androidx.compose.runtime.CompositionLocalKt;

import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class PrimaryLazyHolder {
    /**
     * Composition local whose default value comes from UuidSupplier.NONE.
     */
    public static final ProvidableCompositionLocal lazyValue = CompositionLocalKt.staticCompositionLocalOf(UuidSupplier.NONE);
}
