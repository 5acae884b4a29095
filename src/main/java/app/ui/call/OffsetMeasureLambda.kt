/*
 * Adds the stored offsets to the measured width and height and clamps each one through AppUtils
 * using scale. It then lays out through the host's Transform scope with no alignment lines,
 * passing block along as the placement block.
 */
package app.ui.call

import app.lazylayout.MeasureHost
import app.lazylayout.Transform
import app.measure.LayoutResult
import app.util.AppUtils

class OffsetMeasureLambda(
    val host: MeasureHost,
    val scale: Long,
    val offsetX: Int,
    val offsetY: Int,
    val kind: Int,
) : Function3<Int, Int, Function1<Any?, Unit>, LayoutResult> {

    /**
     * Despite their names here, the first two parameters are the measured width and height. The
     * stored offsets are added in measureOffset.
     */
    override fun invoke(offsetX: Int, offsetY: Int, block: Function1<Any?, Unit>): LayoutResult {
        return measureOffset(offsetX, offsetY, block)
    }

    fun measureOffset(
        width: Int,
        height: Int,
        block: Function1<Any?, Unit>,
    ): LayoutResult {
        val kind = this.kind
        val host = this.host
        val scale = this.scale
        val offsetX = this.offsetX
        val offsetY = this.offsetY
        // Every kind does the same thing: width + offsetX and height + offsetY are constrained
        // with scale, and the host must be a Transform. For example, 100 + 8 gives 108 before
        // clamping.
        return when (kind) {
            0 -> {
                val companion = AppUtils.constrainWidth(width + offsetX, scale)
                val height2 = AppUtils.constrainHeight(height + offsetY, scale)
                (host as Transform).scope.layout(companion, height2, emptyMap(), block)
            }
            1 -> {
                val companion = AppUtils.constrainWidth(width + offsetX, scale)
                val height2 = AppUtils.constrainHeight(height + offsetY, scale)
                (host as Transform).scope.layout(companion, height2, emptyMap(), block)
            }
            else -> {
                val companion = AppUtils.constrainWidth(width + offsetX, scale)
                val height2 = AppUtils.constrainHeight(height + offsetY, scale)
                (host as Transform).scope.layout(companion, height2, emptyMap(), block)
            }
        }
    }
}
