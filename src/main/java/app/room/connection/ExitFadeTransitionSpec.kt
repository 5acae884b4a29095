/*
 * Supplies an exit transition that ignores its argument and returns a fadeOut running over a 700
 * ms tween.
 */
package app.room.connection

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import kotlin.jvm.internal.Lambda

object ExitFadeTransitionSpec : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(param0: Any?): Any = fadeOut(
        animationSpec = tween(durationMillis = 700),
    )
}
