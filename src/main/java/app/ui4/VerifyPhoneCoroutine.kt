/*
 * Sends the entered code for phone verification and drives the code screen's state from the
 * outcome.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.PendingVerification
import com.dallevio.mellatix.data.VerifyPhoneRequest
import kotlinx.coroutines.delay

suspend fun verifyPhoneCoroutine(app: MellatixApp, pending: PendingVerification, code: String, wrongCode: Boolean, error: MutableState<String?>, verifiedState: MutableState<CodeState>, enteredCode: MutableState<String>, verifying: MutableState<Boolean>) {
    // The phone number is sent only when wrongCode is true. Otherwise null goes in its place.
    val result = runCatching { app.api.auth.verifyPhone(VerifyPhoneRequest(pending.verificationId, if (wrongCode) pending.phoneNumber else null, code)) }
    result.onSuccess { verified ->
        val auth = verified.auth
        if (auth == null) error.value = "That didn't finish. Please start again."
        else {
            // The Right state is shown for 520 ms before the session is saved.
            verifiedState.value = CodeState.Right
            delay(520)
            app.session.save(auth)
        }
    }.onFailure {
        // The Wrong state and its message stay up for 900 ms. After that the code is cleared and
        // typing starts again.
        verifiedState.value = CodeState.Wrong
        error.value = Api.errorMessage(it)
        delay(900)
        enteredCode.value = ""
        verifiedState.value = CodeState.Typing
    }
    // This runs after both outcomes, which ends the verifying flag.
    verifying.value = false
}
