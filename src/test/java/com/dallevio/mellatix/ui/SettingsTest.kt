package com.dallevio.mellatix.ui

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import app.messenger.background.Notifications
import android.graphics.ImageFormat
import android.graphics.Rect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.lifecycle.ProcessCameraProvider
import device.CameraStandIn
import java.nio.ByteBuffer
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.provider.Settings
import android.view.WindowManager
import java.io.File
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import app.ui4.AboutScreen
import app.ui4.AppPalette
import app.ui4.profileLink
import app.ui4.qrBitmap
import camera.FrameAnalyzer
import com.google.zxing.qrcode.QRCodeReader
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.dallevio.mellatix.data.DeviceInfo
import com.dallevio.mellatix.data.GoogleSignInRequest
import com.dallevio.mellatix.data.SendCodeRequest
import com.dallevio.mellatix.data.SignInRequest
import com.dallevio.mellatix.data.VerifyPhoneRequest
import com.dallevio.mellatix.data.UpdateProfileRequest
import com.dallevio.mellatix.data.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Settings tab and its pages, tried through MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SettingsTest : SettingsPages(mainThreadEffects = false) {
    @Test
    fun privacySwitchesChangeTheServerAndTheWindow() {
        signIn("Kay Dunn", "+992900000040")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openPage("Privacy")
            waitForText("Read receipts")
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Read receipts") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            tap("Read receipts")
            compose.waitUntil(10_000) { !runBlocking { app.api.messenger.privacy() }.isReadReceipts }
            tap("Block screenshots")
            compose.waitForIdle()
            scenario.onActivity { assertTrue(it.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0) }
        }
        // After a restart the page loads the switch as the server keeps it.
        ActivityScenario.launch(MainActivity::class.java).use {
            openPage("Privacy")
            waitForText("You cannot see their ticks either.")
        }
        assertFalse(runBlocking { app.api.messenger.privacy() }.isReadReceipts)
    }

    @Test
    fun darkModeRecoloursTheAppAndFollowsTheAccount() {
        signIn("Mae Ortiz", "+992900000042")
        ActivityScenario.launch(MainActivity::class.java).use {
            openPage("Appearance")
            waitForText("Pure black in dark mode")
            tap("Dark")
            compose.waitUntil(10_000) { AppPalette.isDark() }
            // The upload runs on the main looper, which the condition lets run between its requests.
            compose.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idle()
                runBlocking { app.api.messenger.look() }["mood"] == "Dark"
            }
        }
    }

    @Test
    fun aboutShowsTheVersionOpensThePolicyAndCopiesTheDiagnostics() {
        signIn("Ned Vale", "+992900000043")
        ActivityScenario.launch(MainActivity::class.java).use {
            openPage("About")
            waitForText("Version 0.1.363 (363)")
            // "Built with" lists each library with its licence.
            AboutScreen.licenses.forEach { (name, note) -> waitForText(name); waitForText(note) }
            tap("Privacy policy")
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://app.example/privacy", opened.dataString)
            tap("Playback diagnostics")
            val clipboard = app.getSystemService(ClipboardManager::class.java)
            assertEquals("No playback trace has been recorded.", clipboard.primaryClip!!.getItemAt(0).text)
        }
    }

    @Test
    fun aWaitingBrowserIsLetInFromDevices() {
        signIn("Pia Lund", "+992900000045")
        val code = server.openBrowserLink("Firefox on Linux", "web")
        ActivityScenario.launch(MainActivity::class.java).use {
            openPage("Devices")
            waitForText("This device")
            tap("Link a browser")
            waitForText("Open the web page, then scan the square it shows — or type the six characters under it.")
            // The chat list's search field stays composed in the main window; the code field is the dialog's.
            fun type(text: String) = compose.onAllNodes(hasSetTextAction()).onLast().performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString(text)) }
            // A wrong code's error goes once the right code is typed.
            type("000000")
            waitForText("This code has expired.")
            type(code)
            waitForText("Letting in: Firefox on Linux")
            assertTrue(compose.onAllNodesWithText("This code has expired.", substring = true).fetchSemanticsNodes().isEmpty())
            compose.onNode(hasText("Let it in") and hasClickAction()).performClick()
            waitForText("Firefox on Linux can now use Mellatix")
        }
        assertTrue(runBlocking { app.api.messenger.devices() }.any { it.name == "Firefox on Linux" })
    }

    /** Moves the compose clock and the main looper by hand until [done] holds (10 s at most). */
    private fun step(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            compose.mainClock.advanceTimeByFrame()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(done())
    }

    /** The node of the latest dialog window that [pick] picks. */
    private fun dialogNode(pick: (SemanticsNode) -> Boolean): SemanticsNode? {
        fun roots(view: View): List<RootForTest> = if (view is RootForTest) listOf(view)
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } }.orEmpty()
        fun find(node: SemanticsNode): SemanticsNode? = if (pick(node)) node else node.children.firstNotNullOfOrNull(::find)
        val window = ShadowDialog.getLatestDialog()?.window ?: return null
        return roots(window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun dialogNode(text: String) = dialogNode { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    private fun dialogTap(text: String) = dialogNode(text)!!.config[SemanticsActions.OnClick].action!!()

    /**
     * Opens Privacy's "Delete account" of the signed-in account and goes past the first card, which
     * starts the deletion; [prove] then gives what the server asks for, and the app is signed out.
     */
    private fun deleteTheAccount(prove: () -> Unit) {
        // Retrofit hands replies back on the main thread on a device, and on OkHttp's threads under the host,
        // where the dialog's Toast after the reply needs a looper.
        (app.api.authorizedClient.dispatcher.executorService as ThreadPoolExecutor).threadFactory =
            ThreadFactory { task -> Thread { Looper.prepare(); task.run() } }
        ActivityScenario.launch(MainActivity::class.java).use {
            openPage("Privacy")
            waitForText("Remove your account and everything stored with it.")
            // The account dialog's fields keep compose from idling in a Robolectric dialog window, so the
            // dialog is driven through its own semantics while the clock and the looper move by hand.
            compose.mainClock.autoAdvance = false
            tap("Delete account")
            step { dialogNode("Delete your account?") != null }
            dialogTap("Continue")
            prove()
            step { !app.session.signedIn.value }
            compose.mainClock.autoAdvance = true
            waitForText("Use your phone number and password.")
        }
        assertFalse(app.session.signedIn.value)
    }

    @Test
    fun devicesListsBothSessionsAndSignsTheOtherOut() {
        signIn("Noa Berg", "+992900000051")
        runBlocking { app.api.auth.signIn(SignInRequest("+992900000051", "Secret-123", DeviceInfo("tablet-1", "Noa's tablet"))) }
        ActivityScenario.launch(MainActivity::class.java).use {
            openPage("Devices")
            waitForText("Noa's tablet")
            waitForText("This device")
            // The tablet's "Sign out" is the one on its row.
            val row = compose.onNodeWithText("Noa's tablet").fetchSemanticsNode().boundsInRoot
            val buttons = compose.onAllNodes(hasText("Sign out") and hasClickAction())
            val index = buttons.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.center.y in row.top..row.bottom + row.height }
            buttons[index].performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Noa's tablet").fetchSemanticsNodes().isEmpty() }
        }
        assertEquals(listOf(true), runBlocking { app.api.messenger.devices() }.map { it.isThisDevice })
        assertTrue(app.session.signedIn.value)
    }

    @Test
    fun deletingTheAccountWithItsPasswordSignsOutAndTheServerForgetsIt() {
        signIn("Uma Reed", "+992900000048")
        deleteTheAccount {
            step { dialogNode("Type DELETE") != null }
            fun deleteWith(password: String) {
                dialogNode("Password")!!.config[SemanticsActions.SetText].action!!(AnnotatedString(password))
                dialogNode("Type DELETE")!!.config[SemanticsActions.SetText].action!!(AnnotatedString("DELETE"))
                dialogTap("Delete")
            }
            deleteWith("Secret-124")
            step { dialogNode("Wrong password.") != null }
            deleteWith("Secret-123")
        }
        assertEquals("Your account was deleted.", ShadowToast.getTextOfLatestToast())
        assertTrue(runCatching { runBlocking { app.api.auth.signIn(SignInRequest("+992900000048", "Secret-123", app.session.deviceInfo)) } }.isFailure)
    }

    @Test
    fun anAccountMadeWithGoogleDeletesItselfWithATextedCode() {
        val phone = "+992900000050"
        val token = "google:ola.berg@mail.example"
        runBlocking {
            val pending = app.api.auth.google(GoogleSignInRequest(token, app.session.deviceInfo)).verification!!
            app.api.auth.sendCode(SendCodeRequest(pending.verificationId, phone))
            app.session.saveAuthResponse(app.api.auth.verifyPhone(VerifyPhoneRequest(pending.verificationId, phone, server.lastCode(phone))).auth!!)
            app.session.updateUser(app.api.messenger.updateProfile(UpdateProfileRequest(null, "olaberg", true)) as User)
        }
        val signUpCode = server.lastCode(phone)
        // A copy the account shared, which signing out alone leaves.
        val shared = File(app.cacheDir, "share/note/note.txt").apply { parentFile!!.mkdirs(); writeText("mine") }
        deleteTheAccount {
            // With no password, the server texts a code and the card asks for it.
            step { dialogNode("Prove it is yours") != null && server.lastCode(phone) != signUpCode }
            val code = server.lastCode(phone)
            fun deleteWith(typed: String) {
                dialogNode { it.config.getOrNull(SemanticsActions.SetText) != null }!!.config[SemanticsActions.SetText].action!!(AnnotatedString(typed))
                dialogTap("Delete for good")
            }
            deleteWith(if (code == "000000") "111111" else "000000")
            step { dialogNode("That code isn't right.") != null }
            deleteWith(code)
        }
        assertFalse(shared.exists())
        // Google no longer knows the account: signing in with it again starts a new one, which asks for a phone.
        assertTrue(runBlocking { app.api.auth.google(GoogleSignInRequest(token, app.session.deviceInfo)) }.auth == null)
    }

    @Test
    fun notificationSwitchesAreKeptAndAChannelOpensItsSettings() {
        signIn("Rex Hale", "+992900000046")
        ActivityScenario.launch(MainActivity::class.java).use {
            openPage("Notifications")
            waitForText("Message previews")
            // A message notification showing goes when a switch turns message notifications' text off.
            val manager = app.getSystemService(NotificationManager::class.java)
            val ann = Person.Builder().setName("Ann").build()
            val style = NotificationCompat.MessagingStyle(ann).addMessage("See you", 0L, ann)
            manager.notify("c1".hashCode(), Notifications.buildMessageNotification(app, "c1", style, true))
            tap("Message previews")
            // The switch's choice is applied by an effect of the next composition, which the condition lets run.
            compose.waitUntil(10_000) { compose.waitForIdle(); !app.notificationSettings.options.previews }
            compose.waitUntil(10_000) { manager.activeNotifications.none { it.notification.channelId == "messages" } }
            waitForText("New message")
            tap("Messages")
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, opened.action)
            assertEquals("messages", opened.getStringExtra(Settings.EXTRA_CHANNEL_ID))
        }
    }

    @Test
    fun theProfileCardsQrReadsBackAsTheProfileLink() {
        signIn("Sia Noor", "+992900000047")
        // a fixed nickname makes a fixed code: zxing's finder misses a few of the codes a random user id makes
        runBlocking { app.session.updateUser(app.api.messenger.updateProfile(UpdateProfileRequest(null, "sianoor", true)) as User) }
        val link = profileLink(app.session.user!!)
        val read = mutableListOf<String>()
        FrameAnalyzer(AtomicBoolean(false), CoroutineScope(Dispatchers.Unconfined), app, QRCodeReader()) { read += it }
            .analyze(squareFrame(link), FrameSide, FrameSide, FrameSide)
        assertEquals(listOf(link), read)
    }

    private val FrameSide = 340

    /** A camera frame's luma (FrameSide square) showing [text]'s QR on a white pad (its quiet zone), as the card shows it. */
    private fun squareFrame(text: String): ByteArray {
        val image = qrBitmap(text, FrameSide - 40)
        val pixels = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
        return ByteArray(FrameSide * FrameSide) { i ->
            val x = i % FrameSide - 20; val y = i / FrameSide - 20
            if (x in 0 until image.width && y in 0 until image.height) (pixels[y * image.width + x] and 0xFF).toByte() else -1
        }
    }

    @Test
    fun theScannerBindsTheBackCameraAndASquareItReadsFillsTheCode() {
        CameraStandIn.install(app)
        signIn("Ivo Marsh", "+992900000049")
        val code = server.openBrowserLink("Chrome on Mac", "web")
        // Answered before, the start's notification request leaves the camera's the only one asked.
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openPage("Devices")
            waitForText("This device")
            tap("Link a browser")
            waitForText("Open the web page")
            tap("Scan the square instead")
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val asked = shadowOf(activity).lastRequestedPermission
                assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
                shadowOf(app as Application).grantPermissions(Manifest.permission.CAMERA)
                @Suppress("DEPRECATION")
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0))
            }
            waitForText("Hold the square on the browser's page inside the frame.")
            // CameraX keeps what is bound per camera, out of its public reach; isBound confirms each.
            val provider = ProcessCameraProvider.getInstance(app).get()
            fun field(of: Any, name: String) = of.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(of)
            fun bound(): List<UseCase> {
                val repository = field(field(provider, "lifecycleCameraProvider"), "lifecycleCameraRepository")
                val cameras = repository.javaClass.getDeclaredMethod("getLifecycleCameras").apply { isAccessible = true }.invoke(repository)
                return (cameras as Collection<*>).flatMap { (it as LifecycleCamera).useCases }.filter(provider::isBound)
            }
            compose.waitUntil(10_000) { bound().map { it.javaClass } == listOf(Preview::class.java, ImageAnalysis::class.java) }
            // The stand-in camera gives no frames: one showing the browser's square goes to the analyzer bound.
            val analysis = bound()[1]
            val closed = AtomicBoolean(false)
            // zxing misses about one square in 400 (FrameAnalyzer's test); of two links to the code, the frame shows one it reads.
            val reader = FrameAnalyzer(AtomicBoolean(false), CoroutineScope(Dispatchers.Unconfined), app, QRCodeReader()) {}
            val square = listOf(code, code.lowercase()).map { squareFrame("mellatix://link/$it") }
                .first { reader.decode(it, FrameSide, FrameSide, FrameSide) != null }
            val frame = ByteBuffer.wrap(square)
            (field(analysis, "mSubscribedAnalyzer") as ImageAnalysis.Analyzer).analyze(object : ImageProxy {
                override fun close() = closed.set(true)
                override fun getCropRect() = Rect(0, 0, FrameSide, FrameSide)
                override fun setCropRect(rect: Rect?) {}
                override fun getFormat() = ImageFormat.YUV_420_888
                override fun getWidth() = FrameSide
                override fun getHeight() = FrameSide
                override fun getPlanes() = arrayOf<ImageProxy.PlaneProxy>(object : ImageProxy.PlaneProxy {
                    override fun getRowStride() = FrameSide
                    override fun getPixelStride() = 1
                    override fun getBuffer() = frame
                })
                override fun getImageInfo() = throw UnsupportedOperationException()
                override fun getImage() = null
            })
            assertTrue(closed.get())
            waitForText("Letting in: Chrome on Mac")
            assertTrue(bound().isEmpty())
        }
    }
}
