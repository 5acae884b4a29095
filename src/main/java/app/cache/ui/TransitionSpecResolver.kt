/*
 * Resolves enter/exit animation values for a visibility transition. Depending on variant, it
 * returns either a target value or an animation spec, and for either one it uses the fade settings
 * or the scale settings. Each state maps to a value from the enter or exit transition data. A
 * missing fade or scale falls back to 1f or to a_2.b.
 */
package app.cache.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import kotlin.jvm.internal.Lambda

class TransitionSpecResolver(
    val enter: EnterTransition,
    val exit: ExitTransition,
    val variant: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Variant 1 reads fade alpha, and every other variant reads scale. Visible is always 1f, and
     * an absent fade or scale also gives 1f.
     */
    fun targetValue(state: EnterExitState): Float = when (variant) {
        1 -> when (state) {
            EnterExitState.PreEnter -> enter.data.fade?.alpha ?: 1f
            EnterExitState.Visible -> 1f
            EnterExitState.PostExit -> exit.data.fade?.alpha ?: 1f
        }
        else -> when (state) {
            EnterExitState.PreEnter -> enter.data.scale?.scale ?: 1f
            EnterExitState.Visible -> 1f
            EnterExitState.PostExit -> exit.data.scale?.scale ?: 1f
        }
    }

    /**
     * Variant 0 picks fade specs and every other variant picks scale specs, so variant 2 from
     * invoke resolves scale.
     */
    fun animationSpec(segment: Transition.Segment<EnterExitState>): FiniteAnimationSpec<*> = with(segment) {
        when (variant) {
            0 -> when {
                // Only PreEnter→Visible uses the enter spec and only Visible→PostExit uses the
                // exit spec. Every other segment gets a_2.b.
                EnterExitState.PreEnter isTransitioningTo EnterExitState.Visible ->
                    enter.data.fade?.animationSpec ?: androidx.compose.animation.a_2.b
                EnterExitState.Visible isTransitioningTo EnterExitState.PostExit ->
                    exit.data.fade?.animationSpec ?: androidx.compose.animation.a_2.b
                else -> androidx.compose.animation.a_2.b
            }
            else -> when {
                EnterExitState.PreEnter isTransitioningTo EnterExitState.Visible ->
                    enter.data.scale?.animationSpec ?: androidx.compose.animation.a_2.b
                EnterExitState.Visible isTransitioningTo EnterExitState.PostExit ->
                    exit.data.scale?.animationSpec ?: androidx.compose.animation.a_2.b
                else -> androidx.compose.animation.a_2.b
            }
        }
    }

    /**
     * Variants 0 and 2 return a spec for a segment. The rest return a target float: fade for
     * variant 1, scale otherwise.
     */
    override fun invoke(p1: Any?): Any? = when (variant) {
        0, 2 -> animationSpec(p1 as Transition.Segment<EnterExitState>)
        else -> targetValue(p1 as EnterExitState)
    }
}
