/*
 * Writes a value into one shared state, converting it by kind. Kinds 5 to 8 expect a
 * PendingVerification and wrap it in an action object. Every other kind expects a String.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.PendingVerification

class StateSetter2(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            in 5..8 -> publishVerification(value as PendingVerification)
            else -> publishText(value as String)
        }
    }

    private fun publishVerification(value: PendingVerification) {
        // Inside 5..8 only kind 8 reaches the else branch, which gives a ResetAction.
        when (kind) {
            5 -> state.value = AddPhoneAction(value)
            6 -> state.value = VerifyPrompt(value, false)
            // Kinds 6 and 7 differ only in the flag passed to VerifyPrompt.
            7 -> state.value = VerifyPrompt(value, true)
            else -> state.value = ResetAction(value)
        }
    }

    private fun publishText(value: String) {
        when (kind) {
            // Kind 11 keeps at most six characters, so "1234567" becomes "123456".
            11 -> state.value = value.take(6)
            // Kind 13 caps the text at 60 characters, and shorter text passes unchanged.
            13 -> state.value = value.take(60)
            else -> state.value = value
        }
    }
}
