/*
 * Supplies an enter transition that ignores its argument and returns a fadeIn running over a 700
 * ms tween.
 */
package app.room.connection

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import kotlin.jvm.internal.Lambda

object EnterFadeTransitionSpec : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(param0: Any?): Any = fadeIn(
        animationSpec = tween(durationMillis = 700),
    )
}
