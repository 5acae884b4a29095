/*
 * Feeds FCM data pushes through FcmStandIn to the app's messaging service while MellatixApp is
 * signed in to the server that Host.start gives, then reads the notifications posted: message
 * lines with markdown marks stripped and a Reply action that sends to the chat, a new token
 * reaching the server, a call notification removed when the call ends, and the notification
 * settings and privacy switch.
 */
package com.dallevio.mellatix.push

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.test.core.app.ApplicationProvider
import app.ui4.AppContextToggle
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.SignInRequest
import com.dallevio.mellatix.data.StartDirectRequest
import device.FcmStandIn
import host.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** Pushes as FCM hands them to the app's messaging service, with the app signed in to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    companion object {
        /**
         * One server for the whole class, started once before any test; the tests that sign in
         * each use a different phone number.
         */
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = Host.start()
        }
    }

    private val app get() = MellatixApp.instance
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Ben's account id, set by signedInWithChat; messagePush sends it as senderId, so that call
     * comes first.
     */
    private lateinit var ben: String

    /** A new user who allowed notifications, signed in, with a direct chat with Ben; returns the chat's id. */
    private fun signedInWithChat(phone: String): String {
        server.addAccount("Ada Lane", phone, "Secret-123")
        ben = server.addAccount("Ben Cole", phone + "9", "Secret-123")
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        return runBlocking {
            app.session.saveAuthResponse(app.api.auth.signIn(SignInRequest(phone, "Secret-123", app.session.deviceInfo)))
            app.api.messenger.startDirect(StartDirectRequest(ben)).id
        }
    }

    /**
     * The fixed message keys plus any extra pairs; a later pair with the same key replaces the
     * earlier one.
     */
    private fun messagePush(chat: String, body: String, vararg more: Pair<String, String>) = FcmStandIn.deliver(
        mapOf("type" to "message", "conversationId" to chat, "senderName" to "Ben Cole", "senderId" to ben, "body" to body) + more)

    /**
     * Looks a notification up by id.hashCode(), so a chat's or call's notification is matched by
     * its string id.
     */
    private fun shown(id: String): Notification? =
        NotificationManagerCompat.from(context).activeNotifications.firstOrNull { it.id == id.hashCode() }?.notification

    private fun lines(chat: String) = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(shown(chat)!!)!!.messages

    /**
     * Polls for up to 10 s, running the main looper's pending work on each turn so the app's
     * main-thread tasks can finish.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aMessagePushShowsTheMessageAndItsReplyBoxAnswersInTheChat() {
        val chat = signedInWithChat("+992900000101")
        // Markdown's bold and code marks are dropped from the line, which reads Lunch at noon?.
        messagePush(chat, "**Lunch** at `noon`?")
        val line = lines(chat).single()
        assertEquals("Ben Cole" to "Lunch at noon?", line.person!!.name to line.text)

        // The user types an answer into the notification's Reply box.
        val reply = shown(chat)!!.actions.single { it.title == "Reply" }
        val typed = Intent()
        // The reply goes in under the key reply with spaces around it; the server and the
        // notification both get it trimmed.
        RemoteInput.addResultsToIntent(reply.remoteInputs, typed, Bundle().apply { putCharSequence("reply", " See you there ") })
        reply.actionIntent.send(context, 0, typed)
        waitUntil { runBlocking { app.api.messenger.messages(chat, null, null, null, null) }.any { it.body == "See you there" } }
        waitUntil { lines(chat).last().text == "See you there" }
    }

    @Test
    fun aNewTokenReachesTheServer() {
        signedInWithChat("+992900000102")
        // The server keeps the token against the signed-in session's id.
        FcmStandIn.newToken("fcm-token-1")
        waitUntil { server.pushToken(app.session.loadKept().sessionId) == "fcm-token-1" }
    }

    @Test
    fun aCallPushRingsUntilTheCallEnds() {
        // No sign-in here: a call push alone posts on the calls channel, and call_ended with the
        // same callId removes it.
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        FcmStandIn.deliver(mapOf("type" to "call", "callId" to "call-7", "callerName" to "Ben Cole", "isVideo" to "false"))
        assertEquals("calls", shown("call-7")!!.channelId)
        FcmStandIn.deliver(mapOf("type" to "call_ended", "callId" to "call-7"))
        assertNull(shown("call-7"))
    }

    @Test
    fun theMessageNotificationFollowsTheSettings() {
        val chat = signedInWithChat("+992900000103")
        val settings = app.notificationSettings
        // Previews off: the text stays on the server.
        settings.setOption("previews", false)
        messagePush(chat, "The code is 4411")
        assertEquals("New message", lines(chat).single().text)
        settings.setOption("previews", true)

        // Group chats off: a group message shows only when it mentions the user.
        settings.setOption("groups", false)
        messagePush("team", "Standup moved", "group" to "Team")
        assertNull(shown("team"))
        // A mentions list holding the user's id lets the group message through, prefixed Mentioned
        // you.
        messagePush("team", "Ada, can you take it?", "group" to "Team", "mentions" to "someone,${app.session.userId}")
        assertEquals("Mentioned you · Ada, can you take it?", lines("team").single().text)

        // Message notifications off: nothing shows.
        settings.setOption("messages", false)
        messagePush("other", "Anyone there?")
        assertNull(shown("other"))
        settings.setOption("messages", true)

        // A chat's notification keeps its 25 newest lines.
        repeat(30) { messagePush(chat, "Line $it") }
        assertEquals((5..29).map { "Line $it" }, lines(chat).map { it.text })
    }

    @Test
    fun hidingMessageTextOnThePrivacyPageTakesAwayTheMessagesShown() {
        val chat = signedInWithChat("+992900000104")
        messagePush(chat, "The code is 4411")
        // The privacy page's "Hide message text in notifications" switch, turned on.
        AppContextToggle(app, context, 0)(true)
        // Turning the switch on removes the chat's shown notification; later ones read New
        // message.
        assertNull(shown(chat))
        messagePush(chat, "And 5522")
        assertEquals("New message", lines(chat).last().text)
    }
}
