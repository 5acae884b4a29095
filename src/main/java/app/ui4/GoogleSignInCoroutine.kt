/*
 * Runs the Google sign-in flow: it fetches an ID token, sends it with the device id to the auth
 * API, and passes the resulting auth start to handleAuthStart.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import auth.handleAuthStart
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.AuthStart
import com.dallevio.mellatix.data.GoogleAuth
import com.dallevio.mellatix.data.GoogleSignInRequest

internal class GoogleSignInCoroutine(
    private val context: Context,
    private val app: MellatixApp,
    private val onAuthStart: (AuthStart) -> Unit,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        runCatching {
            // When no token is returned, no request is made and neither a callback nor an error
            // follows.
            GoogleAuth.idToken(context)?.let {
                app.api.auth.google(GoogleSignInRequest(it, app.session.deviceId()))
            }
        }.onSuccess { started ->
            started?.let { handleAuthStart(it, onAuthStart) }
        }.onFailure { errorState.value = Api.errorMessage(it) }
        // Loading is cleared after both success and failure.
        loadingState.value = false
    }
}
