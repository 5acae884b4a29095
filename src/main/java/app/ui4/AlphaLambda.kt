package app.ui4

import app.ui.attach.c1_2
import app.ui.attach.t2_2
import a3.y_2
import a3.o0_2
import kotlin.jvm.internal.Lambda

// Mode 0 copies an animated value into the state; the other modes apply it (or its inverse) as layer alpha.
class AlphaLambda(private val state: c1_2, private val mode: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val animation = value as l1.d_2<Float, *>
                (state as t2_2).h((animation.d() as Number).toFloat())
            }

            else -> {
                val graphicsLayer = value as y_2
                // Mode 1 uses the stored value directly; any other nonzero mode inverts it, so
                // 0.25 becomes 0.75.
                val alpha = if (mode == 1) (state as t2_2).g() else 1.0f - (state as t2_2).g()
                (graphicsLayer as o0_2).b(alpha)
            }
        }
    }
}
