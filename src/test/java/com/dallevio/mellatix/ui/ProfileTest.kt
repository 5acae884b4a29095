/*
 * Drives the profile flows through MainActivity under Robolectric with native graphics, and checks
 * each outcome by reading the account back from the server with app.api.messenger.me(). Each test
 * first stores a signed-in session in app.session, then launches the activity, so it opens
 * straight on the signed-in screens. Screens are driven by finding compose nodes by text or
 * content description and clicking them. The system photo picker is answered by writing a JPEG to
 * the cache dir and dispatching its file URI as the picker's result.
 */
package com.dallevio.mellatix.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.SignInRequest
import com.dallevio.mellatix.data.SignUpRequest
import com.dallevio.mellatix.data.VerifyPhoneRequest
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The profile job (name, nickname, photo) through the screens, against the stand-in server. Native
 * graphics, so that pictures are decoded and encoded as on a device.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ProfileTest : HostTest(mainThreadEffects = false) {
    /**
     * Polls for up to 10 000 ms until some node's text contains [text]; fetchSemanticsNodes on no
     * match returns an empty list rather than failing, so the wait keeps going until the timeout
     * throws.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Matching on a click action as well as the text skips plain labels with the same words, and
     * scrolling first reaches rows below the fold.
     */
    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performScrollTo().performClick()

    @Test
    fun aPhotoPickedInProfileSetupIsUploadedRemovedAndContinueSavesTheProfile() {
        // A new account, signed up and verified, still has its profile to set up.
        runBlocking {
            val phone = "+992900000030"
            // signUp answers with a pending verification, which the !! requires to be present.
            val started = app.api.auth.signUp(SignUpRequest("Ivy Lane", phone, "Secret-123", app.session.deviceInfo))
            // server.lastCode gives the code the server sent to this phone, so verification uses
            // exactly that code.
            val verified = app.api.auth.verifyPhone(VerifyPhoneRequest(started.verification!!.verificationId, phone, server.lastCode(phone)))
            // Saved before launch, so the app starts signed in with its profile setup still
            // pending.
            app.session.saveAuthResponse(verified.auth!!)
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitForText("Your profile")
            click("Add a photo")
            click("Choose from gallery")
            // The system photo picker can't run here: answer it with a picture the test writes.
            val picture = File(app.cacheDir, "picked.jpg")
            // A 40 by 30 single-colour bitmap, stored as JPEG at quality 90, is the picture the
            // picker returns.
            val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 80)) }
            picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            scenario.onActivity { activity ->
                val request = shadowOf(activity).nextStartedActivityForResult
                assertNotNull(request)
                activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            }
            waitForText("Change the photo")
            val me = runBlocking { app.api.messenger.me() }
            assertNotNull(me.photoUrl)
            // The upload alone leaves setup pending; only Continue ends it.
            assertTrue(app.session.setupPending.value)
            // The photo is removed from the same card.
            click("Change the photo")
            click("Remove photo")
            waitForText("Add a photo")
            assertNull(runBlocking { app.api.messenger.me() }.photoUrl)
            // Continue saves the name and the nickname and ends the setup.
            compose.onNodeWithText("Nickname").performTextInput("ivylane")
            // Continue is tapped only after "Free" shows for the typed nickname.
            waitForText("Free")
            click("Continue")
            // The save finishes asynchronously, so the test waits for setupPending to turn false
            // rather than checking right after the click.
            compose.waitUntil(10_000) { !app.session.setupPending.value }
        }
        // Read after the scenario closes, so the server holds what Continue saved.
        val me = runBlocking { app.api.messenger.me() }
        assertEquals("Ivy Lane", me.fullName)
        assertEquals("ivylane", me.nickname)
    }

    @Test
    fun aPhotoPickedInSettingsIsUploadedAsTheSquareTheAvatarShows() {
        server.addAccount("Ada Moss", "+992900000032", "Secret-123")
        runBlocking { app.session.saveAuthResponse(app.api.auth.signIn(SignInRequest("+992900000032", "Secret-123", app.session.deviceInfo))) }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNode(hasText("Settings") and hasClickAction()).performClick()
            // The avatar button has no text, so it is found by its content description.
            compose.waitUntil(10_000) { compose.onAllNodes(hasContentDescription("Change photo")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasContentDescription("Change photo")).performClick()
            compose.onNodeWithText("Choose from gallery").performClick()
            // A wide picture, answered for the system picker; its centred square is what the avatar shows.
            val picture = File(app.cacheDir, "wide.jpg")
            val bitmap = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(80, 120, 200)) }
            picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            scenario.onActivity { activity ->
                // The picker, not the main screen's request for notifications, which may come before or after it.
                val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
                    .firstOrNull { it.intent.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
                assertNotNull(request)
                activity.activityResultRegistry.dispatchResult(request!!.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            }
            // Use photo waits until the dialog has read the picture (BitmapLoadJob).
            waitUntil { compose.onAllNodes(hasText("Use photo") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Use photo").performClick()
            // The upload happens after the click, so the server is polled until the account has a
            // photo URL.
            waitUntil { runBlocking { app.api.messenger.me() }.photoUrl != null }
        }
        val url = runBlocking { app.api.messenger.me() }.photoUrl
        // Api.resolveUrl turns the stored photo URL into one that can be fetched; the bytes are
        // downloaded and decoded back into a bitmap.
        val uploaded = URL(Api.resolveUrl(url)).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The picture sent was 60 by 30, so equal sides show the upload was cropped to a square.
        assertEquals(uploaded.height, uploaded.width)
    }

    @Test
    fun nameAndNicknameChangedFromSettingsProfileAreSaved() {
        server.addAccount("Jon Park", "+992900000031", "Secret-123")
        runBlocking { app.session.saveAuthResponse(app.api.auth.signIn(SignInRequest("+992900000031", "Secret-123", app.session.deviceInfo))) }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNode(hasText("Settings") and hasClickAction()).performClick()
            click("Personal info")
            waitForText("Full name")
            // Clearing first replaces the account's existing name instead of appending to it.
            compose.onNodeWithText("Full name").performTextClearance()
            compose.onNodeWithText("Full name").performTextInput("Jonas Park")
            compose.onNodeWithText("Nickname").performTextInput("jonaspark")
            waitForText("Free")
            click("Save")
            // "Saved." shows once the save has returned, so the server is read only after it.
            waitForText("Saved.")
            val me = runBlocking { app.api.messenger.me() }
            assertEquals("Jonas Park", me.fullName)
            assertEquals("jonaspark", me.nickname)
        }
    }
}
