/*
 * Click handler that starts sign-up work only when isSignUp is true. It sets the loading flag,
 * clears any earlier error, then launches SignUpAction in the given scope with the form states and
 * callbacks. invoke returns right after launching, without waiting for the sign-up.
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.PendingVerification
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SignUpAction2(
    private val isSignUp: Boolean,
    private val scope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val app: MellatixApp,
    private val nameState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val confirmState: MutableState<String>,
    private val onSuccess: (PendingVerification) -> Unit,
) : () -> Unit {

    override fun invoke() {
        // When isSignUp is false the click is ignored and no state changes.
        if (!isSignUp) return
        // Both states are set before launch, so the UI shows loading and no old error even before
        // the coroutine runs.
        loadingState.value = true; errorState.value = null; scope.launch(
            block = SignUpAction(app, nameState, emailState, passwordState, confirmState, onSuccess, errorState, loadingState)
        )
    }
}
