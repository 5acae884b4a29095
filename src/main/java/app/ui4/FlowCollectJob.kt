/*
 * Forwards the block, wrapped as DragCallback code 3, to n1.v3_2.d with the scope.
 */
package app.ui4

import input.DragCallback

class FlowCollectJob(private val block: () -> Unit) {
    suspend operator fun invoke(scope: k3.z_2) {
        n1.v3_2.d(scope, null, null, DragCallback(block, 3))
    }
}
