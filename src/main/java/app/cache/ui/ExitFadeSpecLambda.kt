/*
 * Returns exactly what EnterFadeSpecLambda returns: the same three tween specs combined through
 * the same calls and togetherWith. The transition scope argument is ignored.
 */
package app.cache.ui

import animated.AnimatedContents
import app.chat.AnimationSpecs

object ExitFadeSpecLambda : Function1<ContentTransitionScope, Any> {
    override fun invoke(transition: ContentTransitionScope): Any {
        val fadeSpec = AnimationSpecs.tween(220, 90, null, 4)
        return AnimatedContents.togetherWith(
            androidx.compose.animation.a_2.e(fadeSpec, 2)
                .b(androidx.compose.animation.a_2.g(AnimationSpecs.tween(220, 90, null, 4), 0.92f, 4)),
            androidx.compose.animation.a_2.f(AnimationSpecs.tween(90, 0, null, 6), 2),
        )
    }
}
