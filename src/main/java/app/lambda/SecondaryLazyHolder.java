package app.lambda;

import androidx.compose.runtime.CompositionLocalKt;

import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class SecondaryLazyHolder {
    /**
     * Composition local whose default value comes from UuidSupplier.EMPTY.
     */
    public static final ProvidableCompositionLocal lazyValue = CompositionLocalKt.staticCompositionLocalOf(UuidSupplier.EMPTY);
}
