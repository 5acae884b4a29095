/*
 * Records each bounds it receives in the shared map under keyHolder's key, read at call time, so a
 * later call for the same key replaces the earlier rectangle.
 */
package app.ui4

import androidx.compose.ui.geometry.Rect
import kotlin.jvm.internal.Lambda

class MapStoreLambda(
    private val target: MutableMap<Any?, Rect>,
    private val keyHolder: Keyed,
    private val switchIndex: Int,
) : Lambda<kotlin.Unit>(1),
    Function1<Rect, kotlin.Unit> {
    override fun invoke(bounds: Rect) {
        when (switchIndex) {
            0 -> target[keyHolder.key] = bounds
            else -> target[keyHolder.key] = bounds
        }
    }
}
