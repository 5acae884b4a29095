package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.PendingVerification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * "Send code" of the forgot-password form (LoginFormContent): mode 0 is the keyboard's Done key,
 * mode 1 the button; both ask the server for a reset code for the typed number
 * (ForgotPasswordRequestJob) and hand the pending verification to onSent. While not enabled, or
 * while a request runs, a tap does nothing.
 */
class SendCodeAction(
    private val isEnabled: Boolean,
    private val scope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val app: MellatixApp,
    private val countryCodeState: MutableState<String>,
    private val numberState: MutableState<String>,
    private val onSent: (PendingVerification) -> Unit,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        if (!isEnabled || loadingState.value) return
        // The old error goes before the request starts, so only this request's outcome shows.
        loadingState.value = true
        errorState.value = null
        scope.launch {
            ForgotPasswordRequestJob(app, countryCodeState, numberState, onSent, errorState, loadingState).run()
        }
    }
}
