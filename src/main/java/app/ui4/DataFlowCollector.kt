/*
 * Runs trackPointer with the shared nullable-string state inside one pointer-event scope of the
 * given input.
 */
package app.ui4

import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.attach.f1_2

class DataFlowCollector(private val state: f1_2<String?>) {
    suspend operator fun invoke(scope: PointerInputScope) {
        scope.awaitPointerEventScope { trackPointer(state) }
    }
}
