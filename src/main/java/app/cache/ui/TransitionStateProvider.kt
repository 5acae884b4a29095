/*
 * With variant 0 it picks the size animation spec for a transition segment, and with any other
 * variant it places a child at the origin with a z-index read from state.
 */
package app.cache.ui

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Lambda

class TransitionStateProvider(
    val owner: Any?,
    val variant: Int,
    val source: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val t = p1 as Transition.Segment<*>
                val scope = owner as ContentTransitionScope
                // A state missing from targetSizeMap, or one whose entry has no value, counts as
                // IntSize.Zero.
                val initial = scope.targetSizeMap[t.initialState]?.value ?: IntSize.Zero
                val target = scope.targetSizeMap[t.targetState]?.value ?: IntSize.Zero
                val sizeTransform = (source as SizeModifier).sizeTransform.value
                // With no size transform set, a default spring animates the size.
                return sizeTransform?.sizeAnimationSpec(initial, target) ?: spring<IntSize>()
            }
            else -> {
                val placementScope = p1 as Placeable.PlacementScope
                val placeable = owner as Placeable
                val zIndex = (source as ContentLayer).zIndex.floatValue
                // The child sits at (0, 0). Only its draw order changes, following the layer's
                // current zIndex.
                with(placementScope) { placeable.place(0, 0, zIndex) }
                return Unit
            }
        }
    }
}
