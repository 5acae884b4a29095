/*
 * Asks the auth API to send a verification code, passing the phone number only when sendDashbord
 * is set. On success the pin is cleared, the state switches to typing and the resend countdown
 * starts at 60. On failure the message goes to error, and busy is cleared in both cases.
 */
package app.ui4

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.PendingVerification
import com.dallevio.mellatix.data.SendCodeRequest

internal suspend fun sendCodeCoroutine(
    app: MellatixApp,
    verification: PendingVerification,
    sendDashbord: Boolean,
    pin: MutableState<String>,
    status: MutableState<CodeState>,
    resend: MutableIntState,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,

    ) {

    runCatching {
        app.api.auth.sendCode(
            SendCodeRequest(
                verification.verificationId,
                if (sendDashbord) verification.phoneNumber else null
            )
        )
    }.onSuccess {
        pin.value = ""
        status.value = CodeState.Typing
        resend.intValue = 60
    }.onFailure { t ->
        error.value = Api.errorMessage(t)
    }
    busy.value = false
}
