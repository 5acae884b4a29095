package auth

import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.AuthStart

/**
 * What the server answered to a Google sign-in: a session signs the account in at once; otherwise
 * the answer (a verification waiting for a phone number) goes to onAuthStart.
 */
fun handleAuthStart(started: AuthStart, onAuthStart: (AuthStart) -> Unit) {
    val auth = started.auth
    if (auth != null) MellatixApp.instance.session.saveAuthResponse(auth) else onAuthStart(started)
}
