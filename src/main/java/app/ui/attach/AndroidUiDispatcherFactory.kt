package app.ui.attach

import android.os.Looper

// Picks the frame clock: the Choreographer one when a main looper exists, else the fallback
object AndroidUiDispatcherFactory : () -> Any {
    /**
     * The return type is Any, so callers must cast the chosen clock.
     */
    override fun invoke(): Any =
        if (Looper.getMainLooper() != null) ChoreographerFrameClock else FallbackFrameClock
}
