package app.ui4

import com.dallevio.mellatix.data.ReactionGeometry

/** Places each measured item at the stack's coordinates for its index. */
internal class ReactionLayoutPlacer(
    val items: ArrayList<n3.v0_2>,
    val stack: ReactionGeometry.Stack,
) : (n3.u0_2) -> Unit {
    override fun invoke(layout: n3.u0_2) {
        // stack.x and stack.y need at least as many entries as items, indexed alike.
        items.forEachIndexed { index, packet ->
            n3.u0_2.g(layout, packet, stack.x[index], stack.y[index])
        }
    }
}
