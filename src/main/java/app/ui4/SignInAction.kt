/*
 * Returns a click handler that does nothing unless ready is true. Otherwise it sets the loading
 * flag, clears any old error and launches a forgotPassword request. The request carries
 * normalizePhoneNumber of the two text states and the session device id. Success clears loading
 * and passes the PendingVerification to onSent. Any failure shows a fixed message and clears
 * loading.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.ForgotPasswordRequest
import com.dallevio.mellatix.data.PendingVerification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import util.normalizePhoneNumber

internal fun SignInAction(
    ready: Boolean,
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    app: MellatixApp,
    emailState: MutableState<String>,
    codeState: MutableState<String>,
    onSent: (PendingVerification) -> Unit,
): () -> kotlin.Unit {
    return {
        if (ready) {
            // Loading is set before the launch so the flag is up while the request runs. Both
            // outcomes reset it.
            isLoading.value = true
            errorMessage.value = null
            scope.launch {
                runCatching { app.api.auth.forgotPassword(ForgotPasswordRequest(normalizePhoneNumber(emailState.value, codeState.value), app.session.deviceId())) }
                    .onSuccess {
                        isLoading.value = false
                        onSent(it)
                    }
                    .onFailure {
                        errorMessage.value = "Could not send code. Check your email and try again."
                        isLoading.value = false
                    }
            }
        }
    }
}
