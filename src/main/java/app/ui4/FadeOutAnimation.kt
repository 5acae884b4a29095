package app.ui4

import a3.o0_2
import androidx.compose.ui.graphics.GraphicsLayerScope
import i4.k_2

class FadeOutAnimation(
    private val io: ListPosition,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Keeps only the low 32 bits of a.
                val lowBits = (p1 as k_2).a.toLong() and 0xFFFFFFFFL
                io.currentIndex.value = lowBits.toInt()
            }

            else -> {
                val layer = p1 as GraphicsLayerScope
                // E.g. itemCount 4 and fadeRange 10 give alpha 0.6; fadeRange 0 keeps alpha at 1.
                val alpha = if (io.fadeRange != 0) 1f - io.itemCount.toFloat() / io.fadeRange else 1f
                (layer as o0_2).b(alpha)
            }
        }
    }
}
