/*
 * Acts as a pointer-input body that wraps the id, items and state into a DrawTask with the
 * constant 3 and hands it, with the pointer scope, to n1.v3_2.d.
 */
package app.ui4

import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui2.DrawTask

class SubmitListCoroutine(
    private val id: Long,
    private val items: List<*>,
    private val state: State<*>,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        n1.v3_2.d(scope, null, null, DrawTask(this.id, scope, this.items, this.state, 3))
    }
}
