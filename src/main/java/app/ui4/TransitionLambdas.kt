package app.ui4

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntSize

/** Animation specs shared by the screen transitions. */
object TransitionLambdas {
    /** Size change of a screen transition: as long as the 300 ms slide, with the same easing. */
    val sizeSpec: (IntSize, IntSize) -> FiniteAnimationSpec<IntSize> =
        { _, _ -> tween(durationMillis = 300, easing = FastOutSlowInEasing) }
}
