package app.ui4;

import android.graphics.RenderNode;
import android.os.Build;

import app.ui.attach.NeverEqualPolicy;
import app.ui.attach.StateCell;

import geometry.Offset;

import graphics.RenderNodes;

import helpers.SmsRetriever;

/**
 * Holds an optional RenderNode and the background colour state.
 */
public final class ThemeHolder {
    public final StateCell backgroundColor;
    /**
     * Null below API 31, so readers must check before use.
     */
    public final RenderNode renderNode;

    public ThemeHolder() {
        // RenderNode is only available from API 31.
        if (Build.VERSION.SDK_INT >= 31) {
            renderNode = RenderNodes.create();
        } else {
            renderNode = null;
        }

        // Starts from Offset.DEFAULT; every write notifies readers.
        backgroundColor = SmsRetriever.mutableStateOf(new Offset(Offset.DEFAULT), NeverEqualPolicy.INSTANCE);
    }
}
