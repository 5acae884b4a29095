/*
 * Reads an int stored under the key "tall" from preferences and keeps it in a process-wide
 * snapshot state, so later calls skip the preference lookup.
 */
package app.ui4;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.Lazy;

import kotlin.LazyKt;

public abstract class TallHeight {
    /**
     * The preferences are opened on first use through the provider, not when the class loads.
     */
    public static final Lazy prefs = LazyKt.lazy(DefaultActions.KEYBOARD_PREFS_PROVIDER);
    public static final MutableState cachedTallHeight = SnapshotStateKt.mutableStateOf(-1, SnapshotStateKt.neverEqualPolicy());

    public static int readTallHeight() {
        final MutableState holder = cachedTallHeight;
        final Number i_reader = (Number) holder.getValue();
        Integer cached = i_reader.intValue();

        // A negative value means the height has not been read yet.
        if (cached < 0) {
            cached = null;
        }

        if (cached != null) {
            return cached.intValue();
        } else {
            // A missing key gives 0. Any non-negative value read here is cached, so later calls
            // return it without touching preferences, while a negative stored value is read again
            // on every call.
            final int height = ((SharedPreferences) prefs.getValue()).getInt("tall", 0);
            holder.setValue(height);
            return height;
        }
    }
}
