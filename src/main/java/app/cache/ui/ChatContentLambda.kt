/*
 * Recomposition restart lambda that calls one of two composables again with the arguments it
 * captured, chosen by `variant`. The Composer passed to invoke is forwarded, but the Int argument
 * is ignored and the captured `changed` flags are reused instead.
 */
package app.cache.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.screens.PermissionActions
import kotlin.jvm.internal.Lambda

// Restart lambda shared by two composables; `variant` selects which one is re-invoked.
class ChatContentLambda(
    private val transition: Any?,
    private val visible: Function1<*, *>,
    private val modifier: Any?,
    private val enter: Any?,
    private val exit: Any?,
    private val content: Function<*>,
    private val changed: Int,
    private val variant: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * The incoming Int is never read, so the flags given to the composable come only from the
     * captured `changed`.
     */
    override fun invoke(t: Composer, u: Int) {
        // Only variant 0 takes the first path; every other value, not just 1, falls through to
        // PermissionActions.Buttons.
        if (variant == 0) {
            // Each captured value is cast back to its parameter type only here, so a wrong type
            // fails with ClassCastException when recomposition runs, not at construction. `changed
            // or 1` sets the lowest flag bit before updateChangedFlags, as restart lambdas do.
            i0.i_2.c(
                transition as l1.t1_2,
                visible,
                modifier as Modifier,
                enter as k1.b1_2,
                exit as k1.c1_2,
                content as Function3<*, *, *, *>,
                t, updateChangedFlags(changed or 1),
            )
        } else {
            // Here every captured value except `visible` is cast to a zero-argument callback,
            // while `visible` is passed through as captured.
            PermissionActions.Buttons(
                transition as (() -> Unit),
                visible,
                modifier as (() -> Unit),
                enter as (() -> Unit),
                exit as (() -> Unit),
                content as (() -> Unit),
                t, updateChangedFlags(changed or 1),
            )
        }
    }
}
