package app.ui4

import androidx.compose.ui.layout.Placeable
import com.dallevio.mellatix.data.ReactionGeometry

/** Places each measured item at the stack's coordinates for its index. */
internal class ReactionLayoutPlacer(
    val items: ArrayList<Placeable>,
    val stack: ReactionGeometry.Stack,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(layout: Placeable.PlacementScope) {
        // stack.x and stack.y need at least as many entries as items, indexed alike.
        items.forEachIndexed { index, packet ->
            layout.run { packet.placeRelative(stack.x[index], stack.y[index]) }
        }
    }
}
