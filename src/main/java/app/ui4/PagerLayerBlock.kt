/*
 * Applies a pager page's menu transform inside a graphics layer. Offsets computed from the page
 * index and the drag state set the vertical shift and shrink the page, while alpha follows the
 * visibility and progress states.
 */
package app.ui4

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class PagerLayerBlock(
    private val index: Int,
    private val pagerState: m1.f3_2,
    private val dragOffset: MutableState<Float>,
    private val pageOffset: MutableState<Float>,
    private val visible: MutableState<Float>,
    private val progress: FloatState,
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(scope: GraphicsLayerScope) {
        val settings = computeMenuOffsets(
            index,
            pagerState,
            dragOffset,
            pageOffset,
            visible,
        )
        val scale = settings.first
        val translation = settings.second
        scope.translationY = translation
        // Scale drops by 15% of the first offset value, so a value of 1 gives 0.85 on both axes.
        scope.scaleX = 1.0f - scale * 0.15f
        scope.scaleY = scope.scaleX
        val alpha = if (visible.value != 0.0f) {
            1.0f - progress.floatValue
        } else {
            0.0f
        }
        scope.alpha = alpha
    }
}
