/*
 * Sends a sign-up request built from the form fields and the device id. It then saves the returned
 * auth session or hands a pending verification to onPending; a failure puts an error message into
 * errorState.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.PendingVerification
import com.dallevio.mellatix.data.SignUpRequest
import kotlinx.coroutines.CoroutineScope
import util.normalizePhoneNumber

internal class SignUpAction(
    private val app: MellatixApp,
    private val nameState: MutableState<String>,
    private val prefixState: MutableState<String>,
    private val numberState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val onPending: (PendingVerification) -> Unit,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // The name is trimmed and the phone number is normalized from prefix and number; the
            // password is sent unchanged.
            app.api.auth.signUp(
                SignUpRequest(
                    nameState.value.trim(),
                    normalizePhoneNumber(prefixState.value, numberState.value),
                    passwordState.value,
                    app.session.deviceId(),
                ),
            )
        }.onSuccess { start ->
            val response = start.auth
            // If the response has neither auth nor verification, nothing more happens.
            if (response != null) app.session.save(response)
            else start.verification?.let(onPending)
        }.onFailure {
            errorState.value = Api.errorMessage(it)
        }
        // Cleared after success and failure alike.
        loadingState.value = false
    }
}
