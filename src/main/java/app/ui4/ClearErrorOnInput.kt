/*
 * Clears a shown error on the first fresh press, watching events in the Initial pass, where a
 * parent sees them before its children.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Pointer-event loop that removes [errorState] as soon as a new press starts anywhere.
 */
internal class ClearErrorOnInput(
    val errorState: MutableState<String?>,
) {
    suspend operator fun AwaitPointerEventScope.invoke() {
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            // While no error is shown, each event is awaited and then ignored.
            if (errorState.value != null) {
                val changes = event.changes
                // Only a pointer that has just gone down counts, so moves or releases of a finger
                // already down leave the error as it is.
                if (changes.any { it.pressed && !it.previousPressed }) {
                    errorState.value = null
                }
            }
        }
    }
}
