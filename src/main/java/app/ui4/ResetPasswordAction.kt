/*
 * Submits the new password and its confirmation for a pending verification, then drives the
 * code-step state. A success that carries auth shows Right, waits, and saves the auth to the
 * session. A failure shows Wrong with the error message, then returns the step to Typing.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.AuthResponse
import com.dallevio.mellatix.data.AuthService
import com.dallevio.mellatix.data.AuthStart
import com.dallevio.mellatix.data.PendingVerification
import com.dallevio.mellatix.data.ResetPasswordRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

// Sends the new password; on success signs in with the returned auth, on failure shows the error briefly.
class ResetPasswordAction(
    private val app: MellatixApp,
    private val verification: PendingVerification,
    private val passwordState: MutableState<String>,
    private val confirmState: MutableState<String>,
    private val savedResponse: MutableState<String?>,
    private val savedStep: MutableState<CodeState>,
    private val busyState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        var started: AuthStart? = null
        var failure: Throwable? = null
        // Every Throwable except cancellation is caught, so errors reach the failure branch
        // below.
        try {
            val service: AuthService = app.api.auth
            val request = ResetPasswordRequest(verification.verificationId, passwordState.value, confirmState.value)
            started = service.resetPassword(request)
        } catch (e: Throwable) {
            // Cancellation clears busyState and is rethrown, so the coroutine still ends and no
            // error message or delay follows.
            if (e is CancellationException) {
                busyState.value = false
                throw e
            }
            failure = e
        }

        if (failure == null) {
            val response: AuthResponse? = (started as AuthStart).auth
            // A reply with no auth leaves savedStep unchanged and only asks the user to start
            // over.
            if (response == null) {
                savedResponse.value = "That didn't finish. Please start again."
            } else {
                savedStep.value = CodeState.Right
                // let the success state show before signing in
                delay(520L)
                app.session.save(response)
            }
        }

        if (failure != null) {
            savedStep.value = CodeState.Wrong
            savedResponse.value = Api.errorMessage(failure)
            // Wrong and its message stay for 900 ms before the step returns to Typing; the message
            // itself is not cleared.
            delay(900L)
            savedStep.value = CodeState.Typing
        }

        // busyState stays true through whichever delay ran, so on the success and failure paths it
        // clears only after about 520 or 900 ms.
        busyState.value = false
    }
}
