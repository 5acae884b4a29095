/*
 * Signs in with the phone number and password held in Compose state. On success it saves the auth
 * response to the session, on failure it stores an error message, and then it clears the loading
 * flag.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.SignInRequest
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import util.normalizePhoneNumber

class SignInTask(
    private val app: MellatixApp,
    private val countryCodeState: MutableState<String>,
    private val phoneState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        runCatching {
            // The phone number is normalized from the separate country code and number fields, and
            // the session's device info is sent with it.
            app.api.auth.signIn(
                SignInRequest(
                    normalizePhoneNumber(countryCodeState.value, phoneState.value),
                    passwordState.value,
                    app.session.deviceInfo,
                ),
            )
        }.onSuccess { app.session.saveAuthResponse(it) }
            .onFailure { errorState.value = Api.errorMessage(it) }
        // Reached after success or a failed request alike, since runCatching turns the failure
        // into a value instead of throwing.
        loadingState.value = false
    }
}
