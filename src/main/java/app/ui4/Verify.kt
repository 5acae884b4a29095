package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.PendingVerification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A code entered on the code screen, typed (VerificationResultHandler) or read from the text
 * message (VerifyRequestHandler): it shows in [code], and once it has all six digits, while no
 * check runs, it goes to the server (verifyPhoneCoroutine). [adding]: the number was just added to
 * an account and goes with the code.
 */
internal fun verify(
    scope: CoroutineScope,
    verifying: MutableState<Boolean>,
    codeState: MutableState<CodeState>,
    error: MutableState<String?>,
    app: MellatixApp,
    waiting: PendingVerification,
    adding: Boolean,
    code: MutableState<String>,
    entered: String,
) {
    code.value = entered
    if (entered.length == 6 && !verifying.value) {
        verifying.value = true
        error.value = null
        scope.launch { verifyPhoneCoroutine(app, waiting, entered, adding, error, codeState, code, verifying) }
    }
}
