/*
 * Requests a verification code. The sendCode result goes to onSent, and any error thrown by the
 * request becomes a message in error.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.PendingVerification
import com.dallevio.mellatix.data.SendCodeRequest

suspend fun sendCodeJob(app: MellatixApp, verification: PendingVerification, phone: String, onSent: (PendingVerification) -> Unit, error: MutableState<String?>, loading: MutableState<Boolean>): Unit {
    kotlin.runCatching { app.api.auth.sendCode(SendCodeRequest(verification.verificationId, phone)) }.onSuccess(onSent).onFailure { error.value = Api.errorMessage(it) }
    // Runs after either outcome of the request.
    loading.value = false
}
