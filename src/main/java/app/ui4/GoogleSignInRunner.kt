/*
 * Signs in with Google by getting an ID token, sending it with the session's device id to the auth
 * API, and passing the answer to handleAuthStart with onLogin.
 */
package app.ui4

import android.content.Context
import auth.handleAuthStart
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.AuthStart
import com.dallevio.mellatix.data.GoogleAuth
import com.dallevio.mellatix.data.GoogleSignInRequest
import androidx.compose.runtime.MutableState

suspend fun runGoogleSignIn(context: Context, app: MellatixApp, onLogin: (AuthStart) -> Unit, setError: MutableState<String?>, setLoading: MutableState<Boolean>) {
    runCatching {
        // Without a token the attempt ends with no error and no login.
        val idToken = GoogleAuth.idToken(context) ?: return@runCatching null
        app.api.auth.google(GoogleSignInRequest(idToken, app.session.deviceId()))
    }.onSuccess {
        it?.let { auth -> handleAuthStart(auth, onLogin) }
    }.onFailure {
        setError.value = Api.errorMessage(it)
    }
    // Loading is cleared after success, failure or a missing token.
    setLoading.value = false
}
