/*
 * Pairs a RenderNode named "glass blur" with a blurRadius that starts at -1.
 */
package app.ui4;

import android.graphics.RenderNode;

public final class RenderHolder {
    public final RenderNode renderNode = new RenderNode("glass blur");
    public float blurRadius = -1.0f;
}
