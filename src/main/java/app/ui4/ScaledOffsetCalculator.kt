/*
 * Maps 1-based indices to offsets; scale 10 turns (1,1) into (0,0) and (3,2) into (20,10).
 */
package app.ui4

import androidx.compose.ui.geometry.Offset

internal class ScaledOffsetCalculator(val scale: Float) : (Int, Int) -> Offset {
    override fun invoke(x: Int, y: Int): Offset {
        return Offset((x - 1) * scale, (y - 1) * scale)
    }
}
