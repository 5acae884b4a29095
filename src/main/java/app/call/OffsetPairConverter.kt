/*
 * Supplies both directions of an Offset-to-vector conversion as function objects, picked by an op
 * code fixed in the companion instances.
 */
package app.call

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified

/** Converts between [Offset] and [AnimationVector2D]; any other [op] accepts anything and does nothing. */
class OffsetPairConverter(private val op: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (op) {
        // Unspecified offsets map to UnspecifiedVector instead of a NaN vector; Offset(3f, 4f)
        // becomes v1 = 3, v2 = 4, and a wrong argument type throws on the cast.
        0 -> (arg as Offset).let { o -> if (o.isSpecified) AnimationVector2D(o.x, o.y) else UnspecifiedVector }
        1 -> (arg as AnimationVector2D).let { v -> Offset(v.v1, v.v2) }
        else -> Unit
    }

    companion object {
        val OFFSET_TO_PAIR = OffsetPairConverter(0)
        val PAIR_TO_OFFSET = OffsetPairConverter(1)
        val IGNORE = OffsetPairConverter(2)
    }
}
