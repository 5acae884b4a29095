/*
 * Keeps named Rect entries in insertion order, next to a packed lastUpdate value.
 */
package app.ui4;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackRegistry {
    public long lastUpdate = 0L; // Offset.Zero, packed
    public final LinkedHashMap listeners = new LinkedHashMap();

    public final void register(String key, androidx.compose.ui.geometry.Rect listener) {
        Intrinsics.checkNotNullParameter(key, "key");
        Map listeners = this.listeners;
        // A null Rect removes the key; otherwise put replaces any earlier entry and keeps that
        // key's first position.
        if (listener == null) {
            listeners.remove(key);
        } else {
            listeners.put(key, listener);
        }
    }
}
