/*
 * Zero-argument action that applies enabled to a target chosen by kind. Depending on kind it sets
 * a flag and notifies its listener, changes view focus, sets two window controller options, writes
 * a toggle state, or runs a callback. Kind 1 instead reports a boolean.
 */
package app.lambda

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.Window
import app.ui4.ToggleModel
import kotlin.jvm.internal.Lambda

class FocusAction private constructor(
    val kind: Int,
    val enabled: Boolean,
    val target: Any,
) : Lambda<Any?>(0), () -> Any? {

    constructor(target: Any, enabled: Boolean, kind: Int) : this(kind, enabled, target)

    constructor(enabled: Boolean, target: Any, kind: Int) : this(kind, enabled, target)

    override fun invoke(): Any? {
        when (kind) {
            // Kind 1 is true when enabled is set or when e.g() exceeds 0.5; every other kind runs
            // applyState and returns Unit.
            1 -> return enabled || (target as g2.n_2).e.g() > 0.5f
            else -> applyState()
        }
        return Unit
    }

    fun applyState() {
        when (kind) {
            0 -> {
                val callback: g.u_2 = target as h.i_2
                callback.a = enabled
                val listener = callback.c
                if (listener != null) {
                    listener.invoke()
                }
            }
            2 -> {
                val view: View = target as q3.y_2
                if (enabled) view.clearFocus() else view.requestFocus()
            }
            3 -> {
                val view = target as View
                val context: Context = view.context
                // Only a context that is itself an Activity is used, so a wrapped context, like a
                // null window, makes this a no-op.
                val activity: Activity? =
                    if (context is Activity) context else null
                if (activity != null) {
                    val window: Window? = activity.window
                    if (window != null) {
                        val controller = android.support.v4.media.d_2(window, view)
                        // Both controller options receive the inverse of enabled.
                        val notEnabled = !enabled
                        controller.z(notEnabled)
                        controller.x(notEnabled)
                    }
                }
            }
            4 -> {
                (target as ToggleModel).state.value = enabled
            }
            else -> {
                // With enabled false the callback is not run.
                if (enabled) {
                    (target as Function0<*>).invoke()
                    return
                }
            }
        }
    }
}
