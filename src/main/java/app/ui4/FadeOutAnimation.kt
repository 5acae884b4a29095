package app.ui4

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.IntSize

class FadeOutAnimation(
    private val io: ListPosition,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Keeps only the low 32 bits of the packed size: its height.
                val lowBits = (p1 as IntSize).height.toLong() and 0xFFFFFFFFL
                io.currentIndex.value = lowBits.toInt()
            }

            else -> {
                val layer = p1 as GraphicsLayerScope
                // E.g. itemCount 4 and a height (currentIndex) of 10 give alpha 0.6; height 0 keeps alpha at 1.
                val alpha = if (io.getCurrentIndex() != 0) 1f - io.getItemCount().toFloat() / io.getCurrentIndex() else 1f
                layer.alpha = alpha
            }
        }
    }
}
