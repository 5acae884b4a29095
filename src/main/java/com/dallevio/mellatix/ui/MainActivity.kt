package com.dallevio.mellatix.ui

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import app.ui4.ContactPhoneLoader
import app.ui4.CrashReport
import app.ui4.DeepLinks
import app.ui4.MainActivityWarmupTask
import app.ui4.observeSession
import app.messenger.background.Notifications
import com.dallevio.mellatix.MellatixApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.AppTheme

/**
 * The launcher activity and the app's only window: the app root ([CrashReport] over the sign-in
 * flow when signed out, the main navigation when signed in) inside [AppTheme].
 *
 * Intents: the launcher; `com.dallevio.mellatix.RETURN_TO_CALL` from the ongoing-call notification;
 * VIEW links `mellatix://` and `romashka://` (handed to [DeepLinks]); and a VIEW of a Mellatix row
 * on a phone contact card, whose `data1` value is read by [ContactPhoneLoader].
 */
class MainActivity : ComponentActivity() {

    /**
     * Whether a session is stored. It starts from the session and then follows it through
     * [observeSession], so signing in or out swaps the whole screen.
     */
    val signedIn = mutableStateOf(MellatixApp.instance.session.signedIn.value)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AppTheme {
                CrashReport()
            }
        }
        // Both run while the activity lives: the screen guard from the privacy settings, and the
        // session.
        lifecycleScope.launch { MainActivityWarmupTask(this@MainActivity)(this) }
        lifecycleScope.launch { observeSession(this@MainActivity) }
        // A restored activity has already handled the intent that started it.
        if (savedInstanceState == null) handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /** The call screen follows whether the window is in picture-in-picture. */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        MellatixApp.instance.calls.setPictureInPicture(isInPictureInPictureMode)
    }

    /** Called by the session observer with each signed-in value. */
    fun onSessionChanged(value: Boolean) {
        signedIn.value = value
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        when (intent.action) {
            // The ongoing-call notification only brings the app back to the front (singleTop);
            // what the call shows follows the call's own state.
            RETURN_TO_CALL -> Unit
            // The incoming-call notification, tapped or answered.
            Notifications.INCOMING_CALL -> intent.getStringExtra("callId")?.let {
                MellatixApp.instance.calls.showFromPush(it, intent.getBooleanExtra("answer", false))
            }
            Intent.ACTION_VIEW -> {
                val data = intent.data ?: return
                if (data.scheme == "content") openContactRow(data) else openLink(data.toString())
            }
        }
    }

    /**
     * Hands a link to [DeepLinks], which keeps it in [MellatixApp.pendingLink] and a pairing code in
     * [MellatixApp.pendingInvite]. The main navigation opens the link's tab or route from the first
     * ([app.ui4.ChatOpener]) and "pair?code=" from the second.
     */
    private fun openLink(link: String) {
        DeepLinks.handleLink(link)
        // A link code opens the pairing page only: its raw link is taken here, so it doesn't also
        // open the devices page.
        val path = DeepLinks.extractPath(link)
        if (path != null && DeepLinks.parseLinkCode(path) != null) MellatixApp.instance.pendingLink.value = null
    }

    /** Reads the contact row's value off the main thread and opens it as the pending contact. */
    private fun openContactRow(uri: Uri) {
        lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            val loader = ContactPhoneLoader(this@MainActivity, uri, null) as suspend CoroutineScope.() -> Any?
            val value = withContext(Dispatchers.IO, loader) as String?
            if (value != null) MellatixApp.instance.selectedContact.value = value
        }
    }

    companion object {
        const val RETURN_TO_CALL = "com.dallevio.mellatix.RETURN_TO_CALL"
    }
}
