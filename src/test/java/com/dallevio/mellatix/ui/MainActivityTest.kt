package com.dallevio.mellatix.ui

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import android.net.Uri
import android.view.WindowManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.SendMessageRequest
import com.dallevio.mellatix.data.SignInRequest
import com.dallevio.mellatix.data.StartDirectRequest
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app as a user starts it from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MainActivityTest : HostTest(mainThreadEffects = false) {
    @Test
    fun signedOutTheSignInScreenShows() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Use your phone number and password.").assertIsDisplayed()
            compose.onAllNodesWithText("Sign in")[0].assertIsDisplayed()
        }
    }

    @Test
    fun withAStoredSessionTheChatListShowsTheServersConversations() {
        val app = MellatixApp.instance
        server.addAccount("Cleo Hart", "+992900000010", "Secret-123")
        val friend = server.addAccount("Dan Reyes", "+992900000011", "Secret-123")
        runBlocking {
            app.session.saveAuthResponse(app.api.auth.signIn(SignInRequest("+992900000010", "Secret-123", app.session.deviceInfo)))
            val chat = app.api.messenger.startDirect(StartDirectRequest(friend))
            app.api.messenger.send(chat.id, SendMessageRequest("See you at noon", "m-1", null, emptyList(), null, null, null))
        }
        // A phone's screen is in touch mode; out of it the first focusable row (on the Settings page the
        // pager composes ahead) takes focus and is brought into view.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Dan Reyes").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("See you at noon", substring = true).assertIsDisplayed()
        }
    }

    /** Each link DeepLinks knows, from a cold start and then handed to the running app, with what only its screen shows. */
    @Test
    fun everyLinkOpensItsScreenFromAColdStartAndWhileRunning() {
        val app = MellatixApp.instance
        server.addAccount("Eli Frost", "+992900000012", "Secret-123")
        val friend = server.addAccount("Gus Kim", "+992900000013", "Secret-123")
        val chat = runBlocking {
            app.session.saveAuthResponse(app.api.auth.signIn(SignInRequest("+992900000012", "Secret-123", app.session.deviceInfo)))
            app.api.messenger.startDirect(StartDirectRequest(friend)).id
                .also { app.api.messenger.send(it, SendMessageRequest("Hi", "m-2", null, emptyList(), null, null, null)) }
        }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        // Routes open over the tabs; a tab's page is composed anyway, so it must be the one in view.
        val routes = listOf(
            "chat/$chat" to "Attach", "settings/about" to "Version 0.1.363 (363)", "updates" to "Version 0.1.363 (363)",
            "settings/privacy" to "Read receipts", "settings/devices" to "This device", "settings/notifications" to "Message previews",
            "settings/appearance" to "Pure black in dark mode", "settings/media" to "Photos & previews",
            "settings/profile" to "Full name", "link/ab-12c3" to "AB12C3",
        )
        val tabs = listOf("settings" to "Privacy", "contacts" to "Find people you know")
        fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("mellatix://$path"))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        fun nodes(text: String) = compose.onAllNodes(hasText(text) or hasContentDescription(text)).fetchSemanticsNodes()
        fun waitFor(text: String, inView: Boolean) = compose.waitUntil(10_000) { nodes(text).any { !inView || it.boundsInRoot.width > 0f } }

        for ((path, text) in routes + tabs) {
            ActivityScenario.launch<MainActivity>(link(path)).use { waitFor(text, inView = (path to text) in tabs) }
        }
        // An unknown link opens the app as it is: the Chats tab, and while running, the tab in view.
        ActivityScenario.launch<MainActivity>(link("nowhere")).use { waitFor("Gus Kim", inView = true) }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // The activity keeps each new intent as its own, while the scenario knows it by the one that
            // started it (and waits for ever to close it): that one is put back.
            fun deliver(path: String) = scenario.onActivity {
                val started = it.intent
                InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, link(path))
                it.intent = started
            }
            for ((path, text) in routes + tabs) {
                deliver(path)
                waitFor(text, inView = (path to text) in tabs)
                if ((path to text) in routes) {
                    // A tab's link takes the app back to its tabs, closing the route.
                    deliver("contacts")
                    compose.waitUntil(10_000) { nodes(text).isEmpty() }
                }
            }
            deliver("nowhere")
            waitFor("Find people you know", inView = true)
        }
    }

    @Test
    fun theScreenGuardMarksTheWindowSecure() {
        MellatixApp.instance.privacy.updatePreference("screen_guard", true)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForIdle()
            scenario.onActivity { assertTrue(it.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0) }
            MellatixApp.instance.privacy.updatePreference("screen_guard", false)
            compose.waitForIdle()
            scenario.onActivity { assertEquals(0, it.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) }
        }
    }

    @Test
    fun afterACrashTheNextLaunchShowsTheReport() {
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread("worker"), IllegalStateException("Lost the thread"))
        ActivityScenario.launch(MainActivity::class.java).use {
            // The report is a dialog window; Robolectric doesn't lay dialog windows out as shown.
            compose.onNodeWithText("Lost the thread", substring = true).assertExists()
            compose.onNodeWithText("Copy").performSemanticsAction(SemanticsActions.OnClick)
            val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)
            assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("Lost the thread"))
            compose.onNodeWithText("OK").performSemanticsAction(SemanticsActions.OnClick)
            compose.onNodeWithText("Lost the thread", substring = true).assertDoesNotExist()
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Use your phone number and password.").assertIsDisplayed()
            compose.onNodeWithText("Lost the thread", substring = true).assertDoesNotExist()
        }
    }
}
