/*
 * A no-argument factory whose result depends on kind. Kind 0 gives a new Compose path measure that
 * wraps an Android PathMeasure, and any other kind gives Unit.
 */
package app.drawing

import android.graphics.PathMeasure
import androidx.compose.ui.graphics.AndroidPathMeasure

internal class PathMeasureFactory(
        private val kind: Int,
    ) : Function0<Any> {
    override fun invoke(): Any =
        when (kind) {
            0 -> AndroidPathMeasure(PathMeasure())
            else -> Unit
        }

    companion object {
        @JvmField
        val PATH_MEASURE_FACTORY: PathMeasureFactory = PathMeasureFactory(0)

        @JvmField
        val UNIT_PROVIDER: PathMeasureFactory = PathMeasureFactory(1)
    }
}
