package com.dallevio.mellatix.ui

import android.Manifest
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.test.core.app.ActivityScenario
import com.dallevio.mellatix.data.CallService
import com.dallevio.mellatix.data.StartCallRequest
import com.dallevio.mellatix.data.CallPhase
import android.os.Looper
import android.os.Vibrator
import android.app.PendingIntent
import androidx.lifecycle.Lifecycle
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Calls between the app's account and Ben, whose own app is a REST and hub client. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class CallTest : HostTest() {
    companion object {
        var phones = 10
    }

    /** Signs in as a new account that allowed the microphone and notifications, with Ben, who said [hello], listening on the hub. */
    private fun withBen(hello: String, test: ActivityScenario<MainActivity>.(ben: Account) -> Unit) {
        val me = Account.signIn(server, "+9929200000" + phones++, "Ada Lane")
        shadowOf(app as Application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val ben = Account(server, "+9929200000" + phones++, "Ben Cole", me, hello)
        ben.hub()
        ActivityScenario.launch(MainActivity::class.java).use { it.test(ben) }
        // WebRTC's native library is built for Android and doesn't load on this host (see README), so a
        // call that reaches LiveKit.create fails there uncaught, as the app's code leaves it; the
        // coroutine test library keeps that failure for the next test, so it is taken here.
        runCatching { kotlinx.coroutines.test.runTest { } }
    }

    private fun status(ben: Account, id: String) = runBlocking { ben.api.call(id) }

    private fun click(label: String) = compose.onNodeWithContentDescription(label).performSemanticsAction(SemanticsActions.OnClick)

    private fun doing() = File(app.noBackupFilesDir, "doing.txt").takeIf { it.exists() }?.readText()

    /** Opens Ben's chat, where he said [hello], and taps Call. */
    private fun callFromChat(hello: String) {
        waitFor("Ben Cole")
        compose.onNodeWithText("Ben Cole").performSemanticsAction(SemanticsActions.OnClick)
        waitFor(hello)
        click("Call")
    }

    /** Ben calls the app's account and returns the call's id. */
    private fun benCalls(ben: Account): String = runBlocking { ben.api.startCall(ben.chat, StartCallRequest(false)).call.id }

    @Test
    fun anAudioCallFromTheChatRingsBenAndItsNotificationHangsUpForBoth() = withBen("Call me") { ben ->
        callFromChat("Call me")
        waitUntil { ben.heard.any { it.first == "IncomingCall" } }
        val incoming = ben.heard.first { it.first == "IncomingCall" }.second
        assertEquals("Ada Lane" to false, incoming["callerName"].asString to incoming["isVideo"].asBoolean)
        val id = incoming["id"].asString
        // The CallJoin came back and the call went on to LiveKit's connect, whose WebRTC library
        // doesn't load on this host: the call stays calling, as until LiveKit answers.
        waitUntil { app.calls.state.value?.call?.id == id && doing()?.startsWith("a voice call") == true }
        waitFor("Calling\u2026")
        assertEquals(CallPhase.Outgoing, app.calls.state.value!!.phase)
        // Minimised, the call is a bar that brings the call screen back.
        click("Minimise")
        waitFor("Ben Cole \u00b7 Calling\u2026")
        compose.onNodeWithText("Ben Cole \u00b7 Calling\u2026").performSemanticsAction(SemanticsActions.OnClick)
        waitUntil { compose.onAllNodesWithContentDescription("Hang up").fetchSemanticsNodes().isNotEmpty() }

        // connect starts CallService once LiveKit's room exists; the test starts it as connect does.
        CallService.Companion.start(app, "Ben Cole", false)
        val intent = shadowOf(app as Application).nextStartedService
        val service = Robolectric.buildService(CallService::class.java, intent).create().startCommand(0, 1).get()
        val ongoing = shadowOf(service).lastForegroundNotification
        assertEquals(4711, shadowOf(service).lastForegroundNotificationId)
        (ongoing.extras.getParcelable(NotificationCompat.EXTRA_HANG_UP_INTENT) as PendingIntent?)!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { app.calls.state.value == null }
        waitUntil { ben.heard.any { it.first == "CallUpdated" && it.second["status"].asString == "Missed" } }
        assertEquals(null, doing())
    }

    @Test
    fun theCallScreenMutesSwitchesSpeakerAndCameraAndHangsUpForBoth() = withBen("Buttons") { ben ->
        shadowOf(app as Application).grantPermissions(Manifest.permission.CAMERA)
        callFromChat("Buttons")
        waitFor("Calling\u2026")
        val id = app.calls.state.value!!.call.id
        click("Mute")
        waitUntil { compose.onAllNodesWithContentDescription("Unmute").fetchSemanticsNodes().isNotEmpty() }
        click("Speaker")
        waitUntil { compose.onAllNodesWithContentDescription("Speaker off").fetchSemanticsNodes().isNotEmpty() }
        click("Camera on")
        waitUntil { compose.onAllNodesWithContentDescription("Flip camera").fetchSemanticsNodes().isNotEmpty() }
        val on = app.calls.state.value!!
        assertEquals(listOf(false, true, true), listOf(on.isMicOn, on.isSpeakerOn, on.isCameraOn))
        click("Hang up")
        waitUntil { app.calls.state.value == null }
        waitUntil { status(ben, id).isFinished }
    }

    @Test
    fun inFrontAnIncomingCallRingsWithAcceptAndDeclineAndDeclineEndsIt() = withBen("Calling you") { ben ->
        waitFor("Ben Cole")
        val id = benCalls(ben)
        waitFor("Incoming call")
        compose.onNodeWithContentDescription("Accept").assertExists()
        // In front the app rings itself (the ringtone with its vibration) and posts no call notification.
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
        assertTrue(NotificationManagerCompat.from(app).activeNotifications.none { n -> n.id == id.hashCode() })
        waitUntil { status(ben, id).ringingAt != null }
        click("Decline")
        waitUntil { status(ben, id).status == "Declined" }
        waitUntil { compose.onAllNodesWithText("Incoming call").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun acceptingAnIncomingCallAnswersItOnTheServerAndShowsTheCallButtons() = withBen("Answer me") { ben ->
        waitFor("Ben Cole")
        val id = benCalls(ben)
        waitFor("Incoming call")
        click("Accept")
        // The server answers with the CallJoin and the call goes on to LiveKit (which stops on this
        // host, see README): the screen says it is connecting and offers the call's buttons.
        waitUntil { status(ben, id).status == "Active" }
        waitFor("Connecting\u2026")
        waitUntil { compose.onAllNodesWithContentDescription("Decline").fetchSemanticsNodes().isEmpty() }
        click("Mute")
        waitUntil { compose.onAllNodesWithContentDescription("Unmute").fetchSemanticsNodes().isNotEmpty() }
        click("Hang up")
        waitUntil { app.calls.state.value == null }
        waitUntil { status(ben, id).isFinished }
        // Hung up while the answer is on its way: the server's answer then joins no call.
        val again = benCalls(ben)
        waitFor("Incoming call")
        compose.runOnUiThread { app.calls.accept(); app.calls.hangUp("hung up at once") }
        waitUntil { status(ben, again).isFinished }
        repeat(10) { Thread.sleep(50); compose.waitForIdle() }
        assertEquals(null, doing())
    }

    @Test
    fun inTheBackgroundAnIncomingCallPostsItsNotificationWhoseDeclineEndsIt() = withBen("Calling you") { ben ->
        waitFor("Ben Cole")
        moveToState(Lifecycle.State.CREATED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val id = benCalls(ben)
        val manager = NotificationManagerCompat.from(app)
        waitUntil { manager.activeNotifications.any { n -> n.id == id.hashCode() } }
        val ringing = manager.activeNotifications.first { n -> n.id == id.hashCode() }.notification
        assertEquals("calls", ringing.channelId)
        (ringing.extras.getParcelable(NotificationCompat.EXTRA_DECLINE_INTENT) as PendingIntent?)!!.send()
        waitUntil { status(ben, id).status == "Declined" }
        assertTrue(manager.activeNotifications.none { n -> n.id == id.hashCode() })
    }

    @Test
    fun aCallEndsWhenTheOtherSideDeclinesOrHangsUp() = withBen("Hi") { ben ->
        callFromChat("Hi")
        waitUntil { app.calls.state.value?.phase == CallPhase.Outgoing }
        runBlocking { ben.api.endCall(app.calls.state.value!!.call.id) }
        waitUntil { app.calls.state.value == null }

        // Ben calls and hangs up before the app answers: the ringing stops.
        val id = benCalls(ben)
        waitUntil { app.calls.state.value?.phase == CallPhase.Incoming }
        runBlocking { ben.api.endCall(id) }
        waitUntil { app.calls.state.value == null }
        assertEquals("Missed", status(ben, id).status)
        // The chat shows the missed call in its bubble, in the chat list's words.
        waitFor("\uD83D\uDCDE Missed voice call")
    }
}
