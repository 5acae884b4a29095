package app.call

import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction

/** Stops the traversal at the first node whose flag is set, and clears [isCancelled] when it does. */
class TraversalCancelCheck(var isCancelled: Boolean) : (k3.n_2) -> TraverseDescendantsAction {
    override fun invoke(node: k3.n_2): TraverseDescendantsAction {
        if (node.n0) {
            // A match clears the flag rather than setting it. A true value survives only if no
            // visited node had n0.
            isCancelled = false
            return TraverseDescendantsAction.CancelTraversal
        }
        return TraverseDescendantsAction.ContinueTraversal
    }
}
