/*
 * Builds a ChatActions with code 11 from the four states and passes it, with the scope and both
 * actions wrapped as DragCallback codes 6 and 7, to n1.v3_2.d.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import app.chat.ChatActions
import input.DragCallback

class PairLoadJob(
    private val sourceState: i2.c1_2,
    private val targetState: MutableState<Any?>,
    private val leftState: i2.c1_2,
    private val rightState: i2.c1_2,
    private val leftAction: () -> Unit,
    private val rightAction: () -> Unit,
) {
    suspend operator fun invoke(scope: k3.z_2) {
        val pairAction = ChatActions(sourceState, targetState, leftState, rightState, 11)
        n1.v3_2.d(scope, pairAction, DragCallback(leftAction, 6), DragCallback(rightAction, 7))
    }
}
