/*
 * Sends a forgot-password request made of the normalized phone number and the session device id. A
 * returned PendingVerification goes to onVerification, while any thrown error is turned into a
 * message in errorState.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import util.normalizePhoneNumber
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.ForgotPasswordRequest
import com.dallevio.mellatix.data.PendingVerification

internal class ForgotPasswordRequestJob(
    private val app: MellatixApp,
    private val emailState: MutableState<String>,
    private val domainState: MutableState<String>,
    private val onVerification: (PendingVerification) -> Unit,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>
) {
    suspend fun run() {
        runCatching {
            app.api.auth.forgotPassword(
                ForgotPasswordRequest(
                    normalizePhoneNumber(emailState.value, domainState.value),
                    app.session.deviceId()
                )
            )
        }.onSuccess { verification ->
            onVerification(verification)
        }.onFailure { error ->
            errorState.value = Api.errorMessage(error)
        }
        // Runs after both outcomes, so the loading flag is always cleared once the request ends.
        loadingState.value = false
    }
}
