/*
 * Bundles the callbacks for a swipe-to-reveal row behind one (Any?) -> Any function and picks the
 * behavior by mode, reading the argument and some fields as different types in each mode. The drag
 * mode clamps the offset into offsetState and flips a reveal flag with haptics. The draw mode
 * paints a growing icon in the exposed space and shifts the content by that offset. The remaining
 * mode turns a progress value into a vertical IntOffset. Modes other than 0 read offsetState, so
 * the drag mode's writes drive what they draw or return.
 */
package app.ui4

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/**
 * Mode 0 handles a new drag offset, mode 1 draws the revealed icon behind the shifted content,
 * any other mode computes the vertical offset of the element.
 */
class SlideOffsetLambda : (Any?) -> Any {
    /**
     * Fixed for each instance: the first constructor always sets 1, and the second takes the mode
     * from the caller.
     */
    val mode: Int
    val maxSlide: Float
    /**
     * Negative when the content is shifted left, and mode 0 keeps it in the range from -(140 +
     * maxSlide) to 0.
     */
    val offsetState: MutableState<Float>
    /**
     * Holds a HapticFeedback in mode 0, the icon painter in mode 1 and a progress
     * MutableFloatState otherwise; flagState holds a Boolean in modes 0 and 1 and a
     * MutableFloatState base offset otherwise, and a type mismatch throws ClassCastException when
     * invoked.
     */
    val target: Any?
    val flagState: MutableState<*>

    constructor(
        maxSlide: Float,
        offsetState: MutableState<Float>,
        icon: VectorPainter,
        revealedState: MutableState<*>
    ) {
        this.mode = 1
        this.maxSlide = maxSlide
        this.offsetState = offsetState
        this.target = icon
        this.flagState = revealedState
    }

    constructor(
        maxSlide: Float,
        target: Any?,
        offsetState: MutableState<Float>,
        flagState: MutableState<*>,
        mode: Int
    ) {
        this.mode = mode
        this.maxSlide = maxSlide
        this.target = target
        this.offsetState = offsetState
        this.flagState = flagState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(s: Any?): Any {
        when (this.mode) {
            0 -> {
                // Example: with maxSlide 60 the clamp range is -200 to 0, so a drag value of -250
                // is stored as -200 and +15 as 0.
                this.offsetState.value = (s as Number).toFloat().coerceIn(-(140.0f + this.maxSlide), 0.0f)
                // The row is revealed once the offset goes past -maxSlide: with maxSlide 60, -61
                // reveals and -60 does not.
                val revealed = this.offsetState.value < -this.maxSlide
                // Haptics fire only when the flag actually changes, so a steady drag on one side
                // stays silent.
                if (revealed != this.flagState.value as Boolean) {
                    (this.flagState as MutableState<Boolean>).value = revealed
                    (this.target as HapticFeedback).performHapticFeedback(HapticFeedbackType.TextHandleMove)
                }
                return Unit
            }
            1 -> {
                val drawScope = s as ContentDrawScope
                with(drawScope) {
                    // Example: offset -30 with maxSlide 60 gives progress 0.5, which makes a 20dp
                    // icon.
                    val dragProgress = (-offsetState.value / maxSlide).coerceIn(0.0f, 1.0f)
                    // At zero progress no icon is drawn, but the content below is still drawn
                    // shifted.
                    if (dragProgress > 0.0f) {
                        val baseSize = 16.dp.toPx()
                        // the icon grows from 16dp to 24dp while sliding
                        val iconSize = 8.dp.toPx() * dragProgress + baseSize
                        // Centers the icon on a point 18dp from the left edge, while top centers
                        // it vertically.
                        val left = 18.dp.toPx() - iconSize / 2.0f
                        val top = (size.height - iconSize) / 2.0f
                        val painter = target as VectorPainter
                        val color = if (flagState.value as Boolean) activeSwipeColor else idleSwipeColor
                        translate(left, top) {
                            with(painter) {
                                // dragProgress also serves as the alpha, so the icon fades in as
                                // it grows, and the tint follows the reveal flag.
                                draw(Size(iconSize, iconSize), dragProgress, ColorFilter.tint(color))
                            }
                        }
                    }
                    val contentOffset = offsetState.value
                    // The content is drawn after the icon, so it paints over the icon wherever the
                    // two overlap.
                    translate(contentOffset, 0.0f) {
                        drawScope.drawContent()
                    }
                }
                return Unit
            }
            else -> {
                val density = s as Density
                val progress = (this.target as MutableFloatState).floatValue
                // Example: at density 1 with maxSlide 60, offset -30 and progress 0.5, extra is
                // (16 + 60 + 30) * 0.5 = 53.
                val extra = (with(density) { 16.dp.toPx() } + this.maxSlide - this.offsetState.value).coerceAtLeast(0.0f) * progress
                // Adds the base value held in flagState: with a base of 10 the result is
                // IntOffset(0, 63), and toInt truncates toward zero.
                return IntOffset(0, ((this.flagState as MutableFloatState).floatValue + extra).toInt())
            }
        }
    }
}
