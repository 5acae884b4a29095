package com.dallevio.mellatix.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.platform.app.InstrumentationRegistry
import com.dallevio.mellatix.data.SignInRequest
import kotlinx.coroutines.runBlocking
import org.junit.Before

/** What the Settings tab's tests share: an account signed in, and its pages opened and tapped. */
abstract class SettingsPages(mainThreadEffects: Boolean) : HostTest(mainThreadEffects) {
    // A phone's screen is in touch mode; out of it a dialog's first field takes focus, which keeps compose busy here.
    @Before
    fun touchMode() = InstrumentationRegistry.getInstrumentation().setInTouchMode(true)

    protected fun signIn(name: String, phone: String) {
        server.addAccount(name, phone, "Secret-123")
        runBlocking { app.session.saveAuthResponse(app.api.auth.signIn(SignInRequest(phone, "Secret-123", app.session.deviceInfo))) }
    }

    protected fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** Opens the Settings tab's row [row]. */
    protected fun openPage(row: String) {
        compose.onNode(hasText("Settings") and hasClickAction()).performClick()
        compose.onNode(hasText(row) and hasClickAction()).performScrollTo().performClick()
    }

    /** Taps [text] on a settings page (a dialog window, which touch injection doesn't reach). */
    protected fun tap(text: String) = compose.onNode(hasText(text) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
}
