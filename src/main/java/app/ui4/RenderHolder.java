package app.ui4;

import android.graphics.RenderNode;

public final class RenderHolder {
    public final RenderNode renderNode = q3.h2_2.y();
    /**
     * Starts at -1, not 0; each holder owns the render node it creates.
     */
    public float rotation = -1.0f;
}
