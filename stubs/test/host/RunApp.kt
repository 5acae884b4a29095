// The host that runs the app here, in place of a device: Robolectric. It starts the stand-in server
// on 127.0.0.1, points the app's server setting at it, launches MainActivity as the launcher does
// (or with a VIEW link given as -Dlink=..., signed in as a new account given as -Daccount=...; in a chat link {saved}
// stands for that account's Saved Messages), and writes a PNG of the screen to -Dshot (default
// target/screen.png), whose path it prints. Run: mvn -B test -Dtest=RunApp [-Dlink=mellatix://settings/privacy -Daccount="Ann Lee"]
package host

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.SignInRequest
import com.dallevio.mellatix.data.StartDirectRequest
import kotlinx.coroutines.runBlocking
import com.dallevio.mellatix.ui.MainActivity
import java.io.File
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RunApp {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = Host.start()
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Host.startProcess()
        var link = System.getProperty("link").orEmpty()
        val shot = File(System.getProperty("shot") ?: "target/screen.png").absoluteFile
        // -Daccount="Full Name" signs a new account in on the stand-in server first, so that a link shows
        // its screen rather than the sign-in; the screen is in touch mode, as a phone's is.
        System.getProperty("account")?.let { name ->
            val app = MellatixApp.instance
            server.addAccount(name, "+992900009999", "Secret-123")
            runBlocking { app.session.saveAuthResponse(app.api.auth.signIn(SignInRequest("+992900009999", "Secret-123", app.session.deviceInfo))) }
            InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
            // A chat link may name the account's Saved Messages as {saved}: it is started, and its id put there.
            if ("{saved}" in link) link = link.replace("{saved}", runBlocking { app.api.messenger.startDirect(StartDirectRequest(app.session.userId!!)) }.id)
        }
        val intent = if (link.isEmpty()) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        }.setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val decor = activity.window.decorView
                val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                decor.draw(canvas)
                // A route such as settings/privacy is a dialog window over the activity's: drawn on top.
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.draw(canvas)
                shot.parentFile?.mkdirs()
                shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        println("Screen: $shot")
    }
}
