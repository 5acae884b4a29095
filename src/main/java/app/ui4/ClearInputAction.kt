package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Closes the input, clears its text and notifies the optional controller.
 */
class ClearInputAction(
    private val onDismiss: SoftwareKeyboardController?,
    private val isOpen: MutableState<Boolean>,
    private val textState: MutableState<String>,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Every kind does the same work.
        this.isOpen.value = false
        this.textState.value = ""
        // A null controller skips the call. Any controller must be a q3.q1_2, or the cast throws.
        this.onDismiss?.hide()
    }
}
