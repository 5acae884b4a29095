/*
 * Mode 0 wraps the owner's position in z2.c_2. Any other mode reads the view and the density
 * through p3.h_2.p, stores them on the owner, then refreshes the overlay.
 */
package app.ui2

import android.view.View

class ViewSync(private val owner: ChatScreen, private val mode: Int) : () -> Any {

    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val position = owner.position
                return z2.c_2(position)
            }

            else -> {
                val previousView = owner.hostView
                val view = p3.h_2.p(owner, q3.y0_2.f) as View
                owner.hostView = view
                val previousDensity = owner.density
                val density = p3.h_2.p(owner, q3.o1_2.e) as i4.b_2
                owner.density = density
                // The new values are compared with the ones saved before reassignment, so the
                // overlay is rebuilt only when it is missing or either value changed.
                // updateOverlay runs in every case.
                if (owner.overlay == null || view != previousView || density != previousDensity) {
                    owner.recreateOverlay()
                }
                owner.updateOverlay()
                return Unit
            }
        }
    }
}
