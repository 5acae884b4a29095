/*
 * Drives MainActivity through the account flows (sign-up, sign-in, password reset, sign-out,
 * Google sign-in and the SMS code) and checks the results both on screen and on the server. Each
 * test adds or signs up its own phone number, +99290000002x, so no two tests share an account.
 * Taps go through `button`, and every wait goes through `compose.waitUntil` with a 10-second
 * limit, because the screens change only after the server answers. Each flow ends when
 * `app.session.signedIn` or `setupPending` reaches the expected value.
 */
package com.dallevio.mellatix.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import com.dallevio.mellatix.data.SignInRequest
import device.GoogleSignInStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The account jobs through the screens, as the app joins them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AccountsTest : HostTest(mainThreadEffects = false) {
    /**
     * `onNode` needs exactly one node that has both this text and a click action, so a label shown
     * as plain text elsewhere is not counted. `performScrollTo` brings the button into view before
     * it is clicked.
     */
    private fun button(text: String): SemanticsNodeInteraction =
        compose.onNode(hasText(text) and hasClickAction()).performScrollTo()

    /**
     * `fetchSemanticsNodes` does not fail on zero matches, so this polls until some node contains
     * the text. After 10 seconds `waitUntil` throws.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The country code and local number go into separate fields. For example, "900000020" becomes
     * the account "+992900000020", which is the key the test later passes to `server.lastCode`.
     */
    private fun typePhone(number: String) {
        compose.onNodeWithText("Code").performTextInput("992")
        compose.onNodeWithText("Phone number").performTextInput(number)
    }

    @Test
    fun signUpWithTheCodeTheServerSentThenSetUpTheProfile() {
        // `use` closes the scenario even when an assertion fails, so the next test starts a fresh
        // activity.
        ActivityScenario.launch(MainActivity::class.java).use {
            button("Create account").performClick()
            compose.onNodeWithText("Full name").performTextInput("Eva Stone")
            typePhone("900000020")
            compose.onNodeWithText("Password").performTextInput("Secret-123")
            // The first press opened the sign-up form; this press submits it, and the server then
            // sends a code.
            button("Create account").performClick()
            waitForText("Enter the code")
            // Confirm sends the code as it stands: four digits are refused, and the boxes empty.
            compose.onNode(hasSetTextAction()).performTextInput("1234")
            button("Confirm").performClick()
            waitForText("That code isn't right.")
            // The code boxes are cleared after the refusal, so the test waits for a text field to
            // be there again before checking what it holds.
            compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            // No text field still holds the refused "1234".
            compose.onNode(hasSetTextAction() and hasText("1234")).assertDoesNotExist()
            // The code the server last sent to this number. Entering it is what completes the
            // sign-up.
            compose.onNode(hasSetTextAction()).performTextInput(server.lastCode("+992900000020"))
            compose.waitUntil(10_000) { app.session.signedIn.value }

            // Sign-up leaves the profile to set up: name and nickname, then saved on the server.
            waitForText("Nickname")
            compose.onNodeWithText("Nickname").performTextInput("evastone")
            // Continue is pressed only once the screen reports the nickname as "Free".
            waitForText("Free")
            button("Continue").performClick()
            // `setupPending` turns false once the profile is saved, so the `me()` call below reads
            // the saved values.
            compose.waitUntil(10_000) { !app.session.setupPending.value }
            val me = runBlocking { app.api.messenger.me() }
            assertEquals("Eva Stone", me.fullName)
            assertEquals("evastone", me.nickname)
        }
    }

    @Test
    fun signInShowsTheServersMessageForAWrongPasswordThenSignsIn() {
        // The account exists on the server before launch, so the first screen is sign-in and no
        // form has to be created.
        server.addAccount("Finn Cole", "+992900000021", "Secret-123")
        ActivityScenario.launch(MainActivity::class.java).use {
            typePhone("900000021")
            compose.onNodeWithText("Password").performTextInput("Wrong-123")
            button("Sign in").performClick()
            waitForText("Wrong phone number or password.")
            // The refused password leaves the session signed out.
            assertFalse(app.session.signedIn.value)
            compose.onNodeWithText("Password").performTextClearance()
            compose.onNodeWithText("Password").performTextInput("Secret-123")
            // The number typed again with the international 00 and its country code is the same number.
            compose.onNodeWithText("Phone number").performTextClearance()
            // Only the phone field was cleared, so the Code field still holds "992". The number
            // "00992900000021" must resolve to the same account as "+992900000021".
            compose.onNodeWithText("Phone number").performTextInput("00992900000021")
            button("Sign in").performClick()
            compose.waitUntil(10_000) { app.session.signedIn.value }
            waitForText("Chats")
        }
    }

    @Test
    fun forgotPasswordSetsANewOneAndSignsIn() {
        server.addAccount("Gia Webb", "+992900000022", "Secret-123")
        ActivityScenario.launch(MainActivity::class.java).use {
            button("Forgot password?").performClick()
            // A number without an account gets no code.
            typePhone("900000029")
            button("Send code").performClick()
            waitForText("Could not send code. Check your email and try again.")
            compose.onNodeWithText("Phone number").performTextClearance()
            compose.onNodeWithText("Phone number").performTextInput("900000022")
            button("Send code").performClick()
            waitForText("Set a new password")
            // The first text field on this screen takes the code; "New password" is filled by its
            // label below.
            compose.onAllNodes(hasSetTextAction())[0].performTextInput(server.lastCode("+992900000022"))
            compose.onNodeWithText("New password").performTextInput("Better-456")
            button("Set password").performClick()
            compose.waitUntil(10_000) { app.session.signedIn.value }
        }
        // The new password is the one that works now.
        runBlocking { app.api.auth.signIn(SignInRequest("+992900000022", "Better-456", app.session.deviceInfo)) }
    }

    @Test
    fun signOutFromSettingsReturnsToSignIn() {
        server.addAccount("Hal Ames", "+992900000023", "Secret-123")
        // The session is saved before launch, so the activity opens signed in, on the tabs.
        runBlocking { app.session.saveAuthResponse(app.api.auth.signIn(SignInRequest("+992900000023", "Secret-123", app.session.deviceInfo))) }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNode(hasText("Settings") and hasClickAction()).performClick()
            waitForText("+992900000023")
            compose.onNode(hasText("Sign out") and hasClickAction()).performClick()
            waitForText("Sign out?")
            // With the confirm dialog open there are two clickable "Sign out" nodes. For example,
            // with n = 2 the click goes to index 1, the last match, taken here to be the dialog's
            // button.
            compose.onAllNodes(hasText("Sign out") and hasClickAction()).fetchSemanticsNodes().size.let { n ->
                compose.onAllNodes(hasText("Sign out") and hasClickAction())[n - 1].performClick()
            }
            compose.waitUntil(10_000) { !app.session.signedIn.value }
            // Back on the sign-in screen after signing out.
            waitForText("Use your phone number and password.")
        }
    }

    @Test
    fun googleSignInOfANewAccountAsksForAPhoneThenSignsIn() {
        // `GoogleSignInStandIn` hands out this address, which no account on the server has, so the
        // app asks for a phone number.
        GoogleSignInStandIn.account = "ivy.hart@mail.example"
        ActivityScenario.launch(MainActivity::class.java).use {
            button("Continue with Google").performClick()
            waitForText("Add your phone number")
            typePhone("900000024")
            button("Send code").performClick()
            waitForText("Enter the code")
            compose.onNode(hasSetTextAction()).performTextInput(server.lastCode("+992900000024"))
            compose.waitUntil(10_000) { app.session.signedIn.value }
        }
        // After the scenario closes, the server's profile for the signed-in account carries the
        // number that was verified.
        assertEquals("+992900000024", runBlocking { app.api.messenger.me() }.phoneNumber)
    }

    @Test
    fun googleOnCreateAccountAsksANewAccountForAPhone() {
        GoogleSignInStandIn.account = "lea.moss@mail.example"
        ActivityScenario.launch(MainActivity::class.java).use {
            // The Google button on the create-account screen leads to the same phone step.
            button("Create account").performClick()
            button("Continue with Google").performClick()
            waitForText("Add your phone number")
        }
    }

    @Test
    fun theCodeFromTheTextMessageIsFilledInAndSignsIn() {
        ActivityScenario.launch(MainActivity::class.java).use {
            button("Create account").performClick()
            compose.onNodeWithText("Full name").performTextInput("Jon Reed")
            typePhone("900000025")
            compose.onNodeWithText("Password").performTextInput("Secret-123")
            button("Create account").performClick()
            waitForText("Enter the code")
            // What Play services broadcasts, holding its permission, once the text has come.
            val context = ApplicationProvider.getApplicationContext<Application>()
            // The broadcast below is only delivered if the app holds this permission, so it is
            // granted to the app first.
            shadowOf(context).grantPermissions(SmsRetriever.SEND_PERMISSION)
            // The message holds the code the server sent to this number, followed by a last line.
            val text = "<#> Your code is ${server.lastCode("+992900000025")}\nFA+9qCX9VSu"
            context.sendBroadcast(
                Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                    .putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
                    .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text),
            )
            // Robolectric hands a broadcast to its receivers when the main looper runs.
            shadowOf(Looper.getMainLooper()).idle()
            // The app signs in from the code in the message alone; nothing is typed into the code
            // boxes.
            compose.waitUntil(10_000) { app.session.signedIn.value }
        }
    }
}
