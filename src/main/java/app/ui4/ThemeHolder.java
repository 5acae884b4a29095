package app.ui4;

import android.graphics.RenderNode;
import android.os.Build;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * Holds an optional RenderNode and the background colour state.
 */
public final class ThemeHolder {
    public final MutableState backgroundColor;
    /**
     * Null below API 31, so readers must check before use.
     */
    public final RenderNode renderNode;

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
