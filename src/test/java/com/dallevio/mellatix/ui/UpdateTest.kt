package com.dallevio.mellatix.ui

import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import app.update.Available
import app.update.Failed
import app.update.Installing
import app.update.UpdateManager
import com.dallevio.mellatix.update.InstallResultReceiver
import com.dallevio.mellatix.data.SignInRequest
import com.github.luben.zstd.Zstd
import java.io.File
import java.security.KeyStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The self-update: the About page's "Updates" row against the stand-in server's update feed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class UpdateTest : HostTest(mainThreadEffects = false) {
    companion object {
        var lastRelease = 400

        /** A small APK of [pkg] at [versionCode], made by aapt from a bare manifest. */
        fun apk(versionCode: Int, pkg: String = "com.dallevio.mellatix"): ByteArray {
            val dir = File.createTempFile("apk", "").apply { delete(); mkdirs() }
            File(dir, "AndroidManifest.xml").writeText(
                """<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="$pkg" android:versionCode="$versionCode" android:versionName="0.1.$versionCode"></manifest>""")
            val out = File(dir, "app.apk")
            val aapt = ProcessBuilder("aapt", "package", "-f", "-M", File(dir, "AndroidManifest.xml").path,
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", out.path).redirectErrorStream(true).start()
            check(aapt.waitFor() == 0) { aapt.inputStream.bufferedReader().readText() }
            return out.readBytes()
        }

        private val keys = File.createTempFile("keys", ".p12").apply { delete() }

        /** [apk] signed (JAR signature) with the key [alias]. */
        fun signed(apk: ByteArray, alias: String): ByteArray {
            certificate(alias)
            val file = File.createTempFile("signed", ".apk").apply { writeBytes(apk) }
            run(jdkTool("jarsigner"), "-keystore", keys.path, "-storepass", "secret123", file.path, alias)
            return file.readBytes()
        }

        /** The certificate of the key [alias] in a test keystore, the key made on first use. */
        fun certificate(alias: String): ByteArray {
            if (keys.exists()) KeyStore.getInstance("PKCS12").apply { keys.inputStream().use { load(it, "secret123".toCharArray()) } }
                .getCertificate(alias)?.let { return it.encoded }
            run(jdkTool("keytool"), "-genkeypair", "-keystore", keys.path, "-storepass", "secret123", "-alias", alias,
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=$alias", "-validity", "2")
            return certificate(alias)
        }

        /** A tool of the JDK that runs the tests (keytool, jarsigner). */
        private fun jdkTool(name: String) = File(System.getProperty("java.home"), "bin/$name").path

        private fun run(vararg command: String) {
            val process = ProcessBuilder(*command).redirectErrorStream(true).start()
            check(process.waitFor() == 0) { process.inputStream.bufferedReader().readText() }
        }
    }

    /** Offers [apk] on the feed as its newest release; returns the release's version code. */
    private fun offer(apk: ByteArray): Int = (++lastRelease).also { server.addRelease(it, "0.1.$it", apk, null, 0) }

    @Before
    fun setUp() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        server.addAccount("Uma Reed", "+992900000070", "Secret-123")
        runBlocking { app.session.saveAuthResponse(app.api.auth.signIn(SignInRequest("+992900000070", "Secret-123", app.session.deviceInfo))) }
    }

    /** Waits for [text], letting the main looper run the update's steps. */
    private fun waitForText(text: String) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun tapUpdates() = compose.onNode(hasText("Updates") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)

    private fun openAbout() {
        compose.onNode(hasText("Settings") and hasClickAction()).performClick()
        compose.onNode(hasText("About") and hasClickAction()).performScrollTo().performClick()
        tapUpdates()
    }

    @Test
    fun aNewerReleaseIsOfferedDownloadedAndHandedToTheInstaller() {
        val code = offer(apk(364))
        ActivityScenario.launch(MainActivity::class.java).use {
            openAbout()
            waitForText("Available v0.1.$code")
            // Installing apps isn't allowed yet: the row asks for it; once allowed, a tap goes on.
            shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
            tapUpdates()
            waitForText("Allow Mellatix to install apps, then tap again.")
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            tapUpdates()
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); installerAnswered() }
        }
    }

    @Test
    fun aDamagedDownloadIsRefused() {
        val code = offer(apk(365))
        server.damageRelease(code)
        ActivityScenario.launch(MainActivity::class.java).use {
            openAbout()
            waitForText("Available v0.1.$code")
            tapUpdates()
            waitForText("The download was damaged on the way.")
        }
    }

    /**
     * Whether an install session was committed: Robolectric's installer takes the session's APK and
     * at once sends its answer to the status receiver.
     */
    private fun installerAnswered() =
        shadowOf(app).broadcastIntents.any { it.component?.className == InstallResultReceiver::class.java.name }

    /** Checks the feed and downloads what it offers; the state the update ends in. */
    private fun update(): Any? {
        val updates = app.appScope.value
        updates.checkNow()
        val available = waitFor { updates.stateView.value as? Available }
        updates.startUpdate(available.release)
        return waitFor { updates.stateView.value.takeIf { it is Failed || it is Installing } }
    }

    private fun <T : Any> waitFor(value: () -> T?): T {
        var found: T? = null
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); found = value(); found != null }
        return found!!
    }

    @Test
    fun onlyANewerBuildOfThisAppSignedWithTheSameKeyIsInstalled() {
        offer(apk(363))
        assertEquals("The download is not newer than this copy.", (update() as Failed).message)
        offer(apk(367, "com.example.other"))
        assertEquals("The download is a different app.", (update() as Failed).message)

        // This copy is signed with key A: a build signed with key B is refused, one signed with A goes on.
        val build = signed(apk(369), "b")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(certificate("a")))) }
        offer(build)
        assertTrue((update() as Failed).message.startsWith("This build is signed with a different key"))
        offer(signed(apk(370), "a"))
        update()
        assertTrue(installerAnswered())
    }

    @Test
    fun aStoppedDownloadCarriesOnFromWhereItLeftOff() {
        val apk = apk(368)
        val code = offer(apk)
        val packed = Zstd.compress(apk)
        File(app.cacheDir, "updates").mkdirs()
        File(app.cacheDir, "updates/$code-armeabi-v7a.apk.zst").writeBytes(packed.copyOf(packed.size / 2))
        update()
        assertTrue(installerAnswered())
        // A packed file of full length that can't be unpacked fails once; the next try fetches it again.
        val next = apk(369)
        File(app.cacheDir, "updates/${offer(next)}-armeabi-v7a.apk.zst").writeBytes(ByteArray(Zstd.compress(next).size))
        val answers = shadowOf(app).broadcastIntents.size
        assertTrue(update() is Failed)
        update()
        assertTrue(shadowOf(app).broadcastIntents.drop(answers).any { it.component?.className == InstallResultReceiver::class.java.name })
    }
}
