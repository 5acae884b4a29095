/*
 * Fades a graphics layer as the shared scroll offset moves away from zero, scaled by an optional
 * extra alpha. An instance is passed as the layer block itself: Compose calls invoke, which hands
 * off to applyAlpha on each layer update. All three kind branches compute the same value.
 */
package app.ui4

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.math.abs

class AlphaLayerBlock(
    private val alphaProvider: (() -> Number)?,
    private val scrollState: MutableFloatState,
    private val kind: Int
) : (GraphicsLayerScope) -> Unit {

    fun applyAlpha(layerScope: GraphicsLayerScope) {
        when (kind) {
            0 -> {
                // abs makes the scroll direction irrelevant. For example, an offset of -110 gives
                // 1 - 110/220 = 0.5. At ±220 or beyond, the clamp gives 0, so the layer becomes
                // fully transparent.
                val scrollFactor = (1.0f - (abs(scrollState.floatValue) / 220.0f))
                    .coerceIn(0f, 1f)
                // With no provider the overlay factor is 1, so scrolling alone drives the alpha. A
                // provider returning 0.5 at offset -110 yields 0.5 * 0.5 = 0.25.
                val overlayAlpha = alphaProvider?.invoke()?.toFloat() ?: 1.0f
                val finalAlpha = scrollFactor * overlayAlpha
                layerScope.alpha = finalAlpha
            }

            1 -> {
                val scrollFactor = (1.0f - (abs(scrollState.floatValue) / 220.0f))
                    .coerceIn(0f, 1f)
                val overlayAlpha = alphaProvider?.invoke()?.toFloat() ?: 1.0f
                val finalAlpha = scrollFactor * overlayAlpha
                layerScope.alpha = finalAlpha
            }

            else -> {
                val scrollFactor = (1.0f - (abs(scrollState.floatValue) / 220.0f))
                    .coerceIn(0f, 1f)
                val overlayAlpha = alphaProvider?.invoke()?.toFloat() ?: 1.0f
                val finalAlpha = scrollFactor * overlayAlpha
                layerScope.alpha = finalAlpha
            }
        }
    }


    override operator fun invoke(
        layerScope: GraphicsLayerScope
    ) = applyAlpha(layerScope)
}
