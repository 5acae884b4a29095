/*
 * A no-argument callback whose action code decides how the shared state is written. Some codes set
 * false, null or true, others one of three auth-step singletons, and code 11 cancels a held Job;
 * any other code flips a Boolean.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

class ResetStateAction(
    private val state: MutableState<Any?>,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0, 1, 3, 7, 8, 10 -> state.value = false
            2, 9 -> state.value = null
            4, 5, 6 -> state.value = true
            // The state itself stays unchanged; a null value does nothing.
            11 -> (state.value as Job?)?.cancel(null)
            13, 15, 17, 18, 19, 20 -> state.value = SignInAction2.INSTANCE
            14 -> state.value = SignUp.INSTANCE
            16 -> state.value = ForgotAction.INSTANCE
            else -> state.value = !(state.value as Boolean)
        }
    }
}
