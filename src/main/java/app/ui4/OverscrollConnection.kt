/*
 * Turns nested scroll drags and flings into two pull offsets. Downward drag that the child leaves
 * unused first opens the secondary offset from 0 to 1, then grows the primary offset with
 * resistance. Upward drag shrinks the primary offset before the secondary one. On fling, primary
 * springs back to 0 and starts the refresh when past the threshold, while secondary snaps to 0 or
 * 1.
 */
package app.ui4

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * Nested scroll handling for two stacked pull offsets: [secondaryOffset] is revealed first,
 * then [primaryOffset] is pulled with resistance. Releasing at or past [threshold] copies
 * [refreshState] into [messageState] and sets [busyState].
 */
internal class OverscrollConnection(
    private val scrollScale: Float,
    private val primaryOffset: MutableFloatState,
    private val secondaryOffset: MutableFloatState,
    private val enabled: Boolean,
    private val threshold: Float,
    private val refreshState: MutableState<androidx.compose.ui.geometry.Rect>,
    private val messageState: MutableState<androidx.compose.ui.geometry.Rect>,
    private val busyState: MutableState<Boolean>,
) : NestedScrollConnection {

    /**
     * Y delta of the last drag handled here. Only its sign is read, as the last drag direction,
     * and each fling resets it to 0.
     */
    private var overscrollOffset = 0f

    override suspend fun onPreFling(available: Velocity): Velocity {
        if (primaryOffset.floatValue > 0f) {
            // The refresh starts only when released at or past the threshold and the last drag was
            // not upward.
            if (primaryOffset.floatValue >= threshold && overscrollOffset >= 0f) {
                messageState.value = refreshState.value
                busyState.value = true
            }
            overscrollOffset = 0f
            // animate suspends until the spring settles, so this fling returns only once primary
            // reaches 0.
            animate(primaryOffset.floatValue, 0f, animationSpec = spring(stiffness = 600f)) { value, _ ->
                primaryOffset.floatValue = value
            }
            return available
        }
        if (secondaryOffset.floatValue > 0f) {
            val flingUp = available.y > 1200f
            val flingDown = available.y < -1200f
            // A y velocity beyond 1200 in either direction decides outright. Otherwise the cutoff
            // follows the last drag: 0.25 after a positive delta, 0.85 after a negative one, and
            // 0.5 with none. For example, 0.6 after an upward drag closes to 0.
            val targetReached = when {
                flingUp -> true
                flingDown -> false
                else -> when {
                    overscrollOffset > 0f -> secondaryOffset.floatValue > 0.25f
                    overscrollOffset < 0f -> secondaryOffset.floatValue >= 0.85f
                    else -> secondaryOffset.floatValue > 0.5f
                }
            }
            overscrollOffset = 0f
            animate(
                secondaryOffset.floatValue,
                if (targetReached) 1f else 0f,
                animationSpec = spring(stiffness = 500f),
            ) { value, _ ->
                secondaryOffset.floatValue = value
            }
            return available
        }
        return Velocity.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // Only downward drag that the child left unused is taken, and only while enabled.
        if (!enabled || available.y <= 0f || source != NestedScrollSource.Drag) {
            return Offset.Zero
        }
        overscrollOffset = available.y
        if (secondaryOffset.floatValue >= 1f) {
            val pull = available.y
            // Resistance grows with the pull, capped at progress 0.8. With threshold 100 the range
            // is 250, so at primary 125 a pull of 10 adds 10 × 0.5 × 0.55 = 2.75.
            val range = threshold * 2.5f
            val progress = (primaryOffset.floatValue / range).coerceIn(0f, 0.8f)
            primaryOffset.floatValue += pull * (1f - progress) * 0.55f
            return available
        }
        val before = secondaryOffset.floatValue
        // Pixels map to a fraction by scrollScale and stop at 1, and only the pixels used are
        // reported. With scale 200, a fraction of 0.9 and a drag of 40 consume 20.
        secondaryOffset.floatValue = (before + available.y / scrollScale).coerceAtMost(1f)
        return Offset(0f, (secondaryOffset.floatValue - before) * scrollScale)
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Upward drag is taken here before the child scrolls, clamped at 0 so any remainder passes
        // on.
        if (available.y < 0f && primaryOffset.floatValue > 0f) {
            val before = primaryOffset.floatValue
            overscrollOffset = available.y
            primaryOffset.floatValue = (primaryOffset.floatValue + available.y).coerceAtLeast(0f)
            return Offset(0f, primaryOffset.floatValue - before)
        }
        if (available.y < 0f && secondaryOffset.floatValue > 0f) {
            val before = secondaryOffset.floatValue
            overscrollOffset = available.y
            secondaryOffset.floatValue = (secondaryOffset.floatValue + available.y / scrollScale).coerceAtLeast(0f)
            return Offset(0f, (secondaryOffset.floatValue - before) * scrollScale)
        }
        return Offset.Zero
    }
}
