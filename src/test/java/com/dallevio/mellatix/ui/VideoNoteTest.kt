/*
 * Drives the chat screen under Robolectric through the Compose test rules: each test signs in one
 * account, has a second account with a chat and a message, launches MainActivity, opens that chat
 * and waits for given text or for a condition to hold. The first test follows a video note from
 * the permission request through holding the button to the failure message. The second sends a
 * round note from the other person, checks its shape by reading pixels from a drawing of the whole
 * window, then plays it and opens its sheet. windowViews lets both tests find platform views that
 * Compose hosts, even in windows other than the activity's.
 */
package com.dallevio.mellatix.ui

import android.Manifest
import android.app.Application
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import device.CameraStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.dallevio.mellatix.data.SendMessageRequest
import java.util.UUID
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Round video notes in the chat screen, on the stand-in camera, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VideoNoteTest : HostTest() {
    /** The views of every window (the activity's, dialogs', popups'), as WindowManagerGlobal holds them. */
    @Suppress("UNCHECKED_CAST")
    private fun windowViews(): List<View> {
        // WindowManagerGlobal is a hidden platform class, so it is reached by reflection:
        // getInstance is static, hence invoke(null), and the private mViews field holds the root
        // view of each added window.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        // Returns a view followed by all its descendants, depth first; a view that is not a
        // ViewGroup gives only itself.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return roots.flatMap(::all)
    }

    @Test
    fun aHeldVideoButtonAsksForTheCameraThenBindsItToTheRoundPreview() {
        CameraStandIn.install(app)
        val me = Account.signIn(server, "+992930000090", "Ada Lane")
        // The last argument is the text that the test later waits for in the opened chat, which
        // shows the chat is on screen.
        Account(server, "+992930000091", "Ben Cole", me, "Show me")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("Ben Cole")
            compose.onNodeWithText("Ben Cole").performSemanticsAction(SemanticsActions.OnClick)
            waitFor("Show me")
            val button = compose.onNodeWithContentDescription("Record a video message")
            // A quick down and up only asks for the permissions; the hint waited for below says
            // that holding the button is what records.
            button.performTouchInput { down(center); up() }
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val asked = shadowOf(activity).lastRequestedPermission
                // The list is compared exactly, so both permissions must come in one request and
                // in this order.
                assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
                // Robolectric does not answer a permission request itself: the shadow application
                // grants both so later checks pass, then the activity is handed the result, where
                // 0 in each slot is PackageManager.PERMISSION_GRANTED.
                shadowOf(app as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                @Suppress("DEPRECATION")
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0, 0))
            }
            waitFor("Hold the button again to record.")
            // A down with no up keeps the button held while the camera starts.
            button.performTouchInput { down(center) }
            // CameraX starts on the stand-in camera and its preview asks the round PreviewView for a surface.
            waitUntil { windowViews().filterIsInstance<PreviewView>().any { it.getChildAt(0) is TextureView } }
            // The video pipeline then needs OpenGL, which the host lacks: nothing is recorded.
            compose.onNodeWithContentDescription("Recording a video message").performTouchInput { up() }
            waitFor("The video message couldn't be recorded.")
            // No PreviewView is left in any window once recording fails.
            assertTrue(windowViews().none { it is PreviewView })
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRoundNoteFromTheOtherPersonShowsAsADiscWithATail() {
        val me = Account.signIn(server, "+992930000092", "Ada Lane")
        val ben = Account(server, "+992930000093", "Ben Cole", me, "Look")
        runBlocking {
            // Sixty-four zero bytes labelled video/mp4 are enough for the server to keep as an
            // upload.
            val part = MultipartBody.Part.createFormData("file", "video-note.mp4", ByteArray(64).toRequestBody("video/mp4".toMediaType()))
            val note = ben.api.upload(ben.chat, part, "video".toRequestBody(), null, null, null, null, "video-note.mp4".toRequestBody(), null, null)
            // The message has empty text and carries the upload only by its id.
            ben.api.send(ben.chat, SendMessageRequest("", UUID.randomUUID().toString(), null, listOf(note.id), null, null, null))
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("Ben Cole")
            compose.onNodeWithText("Ben Cole").performSemanticsAction(SemanticsActions.OnClick)
            waitUntil { compose.onAllNodesWithContentDescription("Video message").fetchSemanticsNodes().isNotEmpty() }
            // Bounds in window pixels, matching the bitmap, which is drawn from the decor view at
            // the window's full size.
            val box = compose.onNodeWithContentDescription("Video message").fetchSemanticsNode().boundsInWindow
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
                // The note's black disc fills its middle; 20 dp in from its top corners lies outside the disc
                // (inside a rounded square), and its tail fills the lower left corner (outside a plain circle).
                val dp = activity.resources.displayMetrics.density
                // Coordinates are truncated to whole pixels.
                fun at(x: Float, y: Float) = shot.getPixel(x.toInt(), y.toInt())
                assertEquals(Color.BLACK, at(box.center.x, box.center.y))
                // The qualifier xxhdpi gives a density of 3, so 20 dp is 60 px in from the left
                // and from the top of the note's box.
                assertTrue(at(box.left + 20 * dp, box.top + 20 * dp) != Color.BLACK)
                assertTrue(at(box.right - 20 * dp, box.top + 20 * dp) != Color.BLACK)
                // 8 dp is 24 px from the left edge and 6 dp is 18 px above the bottom: this point
                // lies inside the tail and outside a plain circle.
                assertEquals(Color.BLACK, at(box.left + 8 * dp, box.bottom - 6 * dp))
            }
            // A tap plays the note in its disc; a long press on it opens the message's sheet.
            compose.onNodeWithContentDescription("Video message").performSemanticsAction(SemanticsActions.OnClick)
            // Playback shows as an android.widget.VideoView, which only the scan of every window's
            // views can find.
            waitUntil { windowViews().any { it is android.widget.VideoView } }
            compose.onNodeWithContentDescription("Video message").performSemanticsAction(SemanticsActions.OnLongClick)
            // The appearance of this item is taken to mean that the message's sheet has opened.
            waitFor("Save to Downloads")
        }
    }
}
