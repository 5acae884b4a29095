package app.ui4

import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun SignInAction(
    ready: Boolean,
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    app: MellatixApp,
    emailState: MutableState<String>,
    codeState: MutableState<String>,
    onSent: (String) -> Unit,
): () -> kotlin.Unit {
    return {
        // When not ready the click does nothing, and loading and error state stay as they are.
        if (ready) {
            isLoading.value = true
            // Loading and error are set before launching, so the stale error is gone while the
            // request runs.
            errorMessage.value = null
            scope.launch {
                runCatching { app.api.auth.requestCode(emailState.value) }
                    .onSuccess {
                        isLoading.value = false
                        onSent(codeState.value)
                    }
                    .onFailure {
                        errorMessage.value = "Could not send code. Check your email and try again."
                        // Loading is reset on failure too, so the action can be tried again.
                        isLoading.value = false
                    }
            }
        }
    }
}
