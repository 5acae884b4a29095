/*
 * Runs one per-frame callback chosen by kind: kind 1 steps an AnimationState by one frame and
 * reports how far its value moved, kind 2 feeds a running animation's value to a ScrollConsumer up
 * to a limit, and any other kind draws a rotated, tinted image over the content. The timeScale,
 * state and onDelta fields change meaning per kind, so each kind must be built with matching
 * argument types.
 */
package app.ui2

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import app.gestures.AnimationState
import app.gestures.ScrollConsumer
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong

class AnimationStep(
    private val timeScale: Float,
    private val state: Any,
    private val onDelta: Any,
    private val kind: Int,
) : Function1<Any, Unit> {

    /**
     * Only builds kind 1; the other kinds come from the primary constructor.
     */
    constructor(state: AnimationState, timeScale: Float, onDelta: (Float) -> Unit) : this(timeScale, state, onDelta, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) {
        when (kind) {
            1 -> {
                val nanos = (p1 as Number).toLong()
                val depth = state as AnimationState
                // The first frame seeds the clock, which gives it a play time of zero.
                if (depth.lastFrameTime == Long.MIN_VALUE) {
                    depth.lastFrameTime = nanos
                }
                val start = depth.value
                val startVector = AnimationVector1D(start)
                val targetVector = AnimationState.TargetVector
                // The spec is rerun from the current value and velocity on each frame. A zero
                // timeScale jumps to the spec's full duration; otherwise 16,000,000 ns elapsed at
                // timeScale 2 gives a play time of 8,000,000 ns.
                val playTimeNanos = if (timeScale == 0f) {
                    depth.spec.getDurationNanos(AnimationVector1D(start), targetVector, depth.velocity)
                } else {
                    ((nanos - depth.lastFrameTime) / timeScale).roundToLong()
                }
                val value = depth.spec.getValueFromNanos(playTimeNanos, startVector, targetVector, depth.velocity).value
                depth.velocity = depth.spec.getVelocityFromNanos(playTimeNanos, startVector, targetVector, depth.velocity)
                depth.lastFrameTime = nanos
                // The delta is old minus new, so a value falling from 10 to 7 reports 3.
                val delta = depth.value - value
                depth.value = value
                (onDelta as (Float) -> Unit)(delta)
            }

            2 -> {
                val holder = p1 as AnimationScope<Float, AnimationVector1D>
                // Here timeScale is the limit: a value of 120 with a limit of 100 clamps to 100,
                // and a zero limit always gives 0.
                val maxY = when {
                    timeScale > 0f -> holder.value.coerceAtMost(timeScale)
                    timeScale < 0f -> holder.value.coerceAtLeast(timeScale)
                    else -> 0f
                }
                val depth = state as Ref.FloatRef
                // Only the part not yet reported is offered. With 40 already reported and 100
                // clamped, 60 is offered, and the animation is then cancelled because 120 went
                // past the limit.
                val readOffset = maxY - depth.x

                // Stop when the offset was not fully consumed or the value moved past the limit
                if (readOffset != (onDelta as ScrollConsumer).consume(readOffset) || maxY != holder.value) {
                    holder.cancelAnimation()
                }
                depth.x += readOffset
            }

            else -> {
                val drawScope = p1 as ContentDrawScope
                drawScope.drawContent()
                val image = state as ImageBitmap
                val colorFilter = onDelta as ColorFilter
                // timeScale is reused as the horizontal shift, and drawing after drawContent puts
                // the image on top of the content.
                drawScope.withTransform({
                    translate(timeScale, 0f)
                    rotate(45f, Offset.Zero)
                }) {
                    drawImage(image, colorFilter = colorFilter)
                }
            }
        }
    }
}
