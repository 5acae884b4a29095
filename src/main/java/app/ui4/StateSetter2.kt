package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.data.PendingVerification

class StateSetter2(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Kinds 5 through 8 cast the value to PendingVerification. Every other kind casts it to
        // String, and a mismatched value throws.
        when (kind) {
            in 5..8 -> publishVerification(value as PendingVerification)
            else -> publishText(value as String)
        }
    }

    private fun publishVerification(value: PendingVerification) {
        when (kind) {
            5 -> state.value = VerificationSent(value)
            6 -> state.value = VerificationPending(value, false)
            // Kinds 6 and 7 differ only in the flag passed to VerificationPending.
            7 -> state.value = VerificationPending(value, true)
            else -> state.value = VerificationFailed(value)
        }
    }

    private fun publishText(value: String) {
        when (kind) {
            11 -> state.value = qg.o_2.W1(6, value)
            13 -> state.value = qg.o_2.W1(60, value)
            else -> state.value = value
        }
    }
}
