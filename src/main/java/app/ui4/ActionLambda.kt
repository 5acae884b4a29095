/*
 * Builds a graphics-layer block that morphs an element between a small round shape and a
 * full-width square, reading the states on every layer pass: expanded drives scale, position and
 * corners, collapsed shifts the start offset, and playing adds extra scale.
 */
package app.ui4

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.TransformOrigin

internal fun ActionLambda(playing: MutableFloatState, collapsed: MutableState<Int>, expanded: MutableFloatState): (androidx.compose.ui.graphics.GraphicsLayerScope)  -> kotlin.Unit {
    return { layer ->
        val width = layer.size.width
        val top = layer.density * 58f + (layer.density * 8f + collapsed.value)
        // Runs from 96dp wide at expanded 0 (scale = 96dp / width) to full width at expanded 1
        // (scale = 1).
        val expandedScale = (1f - layer.density * 96f / width) * expanded.floatValue + layer.density * 96f / width
        val scale = expandedScale * (1f + playing.floatValue / width)
        layer.scaleX = scale
        layer.scaleY = scale
        layer.transformOrigin = TransformOrigin(0.5f, 0f)
        layer.translationY = top + (width / 2f - top) * expanded.floatValue - width * scale / 2f
        // The corner percent falls from 50, a circle, at expanded 0 to 0, square corners, at
        // expanded 1.
        val radius = ((1f - expanded.floatValue) * 50).toInt()
        layer.shape = RoundedCornerShape(percent = radius)
        layer.clip = true
    }
}
