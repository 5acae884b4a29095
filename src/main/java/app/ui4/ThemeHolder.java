package app.ui4;

import android.graphics.RenderNode;
import android.os.Build;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.layout.LayoutCoordinates;

/**
 * Holds an optional RenderNode and the background colour state.
 */
public final class ThemeHolder {
    public final MutableState backgroundColor;
    /**
     * Null below API 31, so readers must check before use.
     */
    public final RenderNode renderNode;
    /**
     * Where the backdrop content was last laid out (applyBackdrop, glassBackdrop); the glass drawn over
     * it lines its blurred copy up from there.
     */
    public LayoutCoordinates sourceCoordinates;

    public ThemeHolder() {
        // RenderNode is only available from API 31.
        if (Build.VERSION.SDK_INT >= 31) {
            renderNode = new RenderNode("glass");
        } else {
            renderNode = null;
        }

        // Starts from Offset.DEFAULT; every write notifies readers.
        backgroundColor = SnapshotStateKt.mutableStateOf(0L, SnapshotStateKt.neverEqualPolicy());
    }
}
