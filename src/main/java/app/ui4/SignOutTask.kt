package app.ui4

import com.dallevio.mellatix.MellatixApp

/** Asks the server to sign out, ignoring any failure, then disconnects and clears the local session. */
class SignOutTask(
    private val app: MellatixApp,
) {
    suspend fun signOut() {
        runCatching { app.api.messenger.signOut() }
        // Runs whether or not the server call succeeded, and before the session is cleared.
        app.realtime.disconnect()
        app.session.signOut()
    }
}
