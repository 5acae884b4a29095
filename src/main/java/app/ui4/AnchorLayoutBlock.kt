/*
 * Places a measured block at its own origin and, when there is one, a second placeable at the
 * anchor's x and y offset.
 */
package app.ui4

import androidx.compose.ui.layout.Placeable
import com.dallevio.mellatix.data.ReactionGeometry
import kotlin.jvm.internal.Lambda

class AnchorLayoutBlock(
    val placeable: Placeable,
    val tail: Placeable?,
    val anchor: ReactionGeometry.Anchor,
) : Lambda<kotlin.Unit>(1),
    Function1<Placeable.PlacementScope, kotlin.Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // placeRelative mirrors the x position in right-to-left layouts.
            placeable.placeRelative(0, 0)
            val second = tail
            if (second != null) {
                second.placeRelative(anchor.x, anchor.y)
            }
        }
    }
}
