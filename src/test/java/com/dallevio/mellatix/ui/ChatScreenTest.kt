package com.dallevio.mellatix.ui

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.SignInRequest
import com.dallevio.mellatix.transfer.TransferService
import host.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer

/** The chat screen, opened from the list, against the stand-in server and another account's clients. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ChatScreenTest {
    companion object {
        lateinit var server: StandInServer
        var phones = 10

        @BeforeClass @JvmStatic
        fun startServer() {
            server = Host.start()
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = MellatixApp.instance

    private fun signIn(name: String): String {
        val phone = "+9929100000" + phones++
        val id = server.addAccount(name, phone, "Secret-123")
        runBlocking { app.session.saveAuthResponse(app.api.auth.signIn(SignInRequest(phone, "Secret-123", app.session.deviceInfo))) }
        return id
    }

    private inner class Other(name: String, me: String, vararg texts: String) : Account(server, "+9929100000" + phones++, name, me, *texts)

    /** Starts the services the app asked for, as the system does (Robolectric only records the request). */
    private fun startServices() {
        while (true) {
            val intent = shadowOf(app as Application).nextStartedService ?: return
            if (intent.component?.className == TransferService::class.java.name)
                Robolectric.buildService(TransferService::class.java, intent).create().startCommand(0, 1)
        }
    }

    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) { startServices(); condition() }

    private fun waitFor(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitGone(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    private fun SemanticsNodeInteraction.click() = performSemanticsAction(SemanticsActions.OnClick)

    private fun open(title: String, first: String) {
        waitFor(title)
        compose.onNodeWithText(title).click()
        waitFor(first)
    }

    private fun send(text: String) {
        compose.onNode(hasSetTextAction()).performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString(text)) }
        compose.onNodeWithContentDescription("Send").click()
    }

    /** Long-presses a message and picks [action] from its sheet. */
    private fun act(message: String, action: String) {
        compose.onNodeWithText(message).performSemanticsAction(SemanticsActions.OnLongClick)
        compose.onNodeWithText(action).click()
    }

    private fun sent() = waitUntil { compose.onAllNodesWithContentDescription("Sending").fetchSemanticsNodes().isEmpty() }

    private fun heard(other: Account, event: String, check: (com.google.gson.JsonObject) -> Boolean) =
        waitUntil { other.heard.any { it.first == event && check(it.second) } }

    @Test
    fun openingAChatShowsItsHistoryRemembersItAndLoadsOlderOnScroll() {
        val me = signIn("Ada Lane")
        val ben = Other("Ben Cole", me, *Array(55) { "m${it + 1}" })
        ActivityScenario.launch(MainActivity::class.java).use {
            open("Ben Cole", "m55")
            compose.onNodeWithText("m1").assertDoesNotExist()
            waitUntil { app.history.cachedMessagesFor(ben.chat)?.size == 50 }
            // Scrolled to its top, the list loads the five older ones.
            compose.onNode(hasScrollAction()).performScrollToIndex(49)
            waitUntil { runCatching { compose.onNode(hasScrollAction()).performScrollToIndex(54) }.isSuccess }
            waitFor("m1")
            // The day's separator heads its first message.
            compose.onNodeWithText("Today").assertExists()
        }
    }

    @Test
    fun sendingGoesThroughTheOutboxWithAReplyAndAnEmptyMessageIsNotSent() {
        val me = signIn("Bo Quinn")
        val ben = Other("Ben Cole", me, "Lunch?")
        ben.hub()
        ActivityScenario.launch(MainActivity::class.java).use {
            open("Ben Cole", "Lunch?")
            send("   ")
            send("Sure")
            heard(ben, "MessageCreated") { it["body"].asString == "Sure" }
            act("Lunch?", "Reply")
            send("At noon")
            val lunch = runBlocking { ben.api.messages(ben.chat, null, null, null, null) }.first().id
            heard(ben, "MessageCreated") { it["body"].asString == "At noon" && it["replyToMessageId"].asString == lunch }
            sent()
            // The reply shows its quote; nothing was sent for the blank message.
            assertEquals(2, compose.onAllNodesWithText("Lunch?").fetchSemanticsNodes().size)
            assertEquals(3, runBlocking { ben.api.messages(ben.chat, null, null, null, null) }.size)
        }
    }

    @Test
    fun typingOnlineAndTheReadTickComeFromTheHub() {
        val me = signIn("Cy Moss")
        val ben = Other("Ben Cole", me, "Hi")
        ben.hub()
        ActivityScenario.launch(MainActivity::class.java).use {
            open("Ben Cole", "Hi")
            waitFor("online")
            ben.startTyping()
            waitFor("typing\u2026")
            send("Hello")
            sent()
            compose.onNodeWithContentDescription("Read").assertDoesNotExist()
            // Ben opens the chat.
            runBlocking { ben.api.markRead(ben.chat) }
            waitUntil { compose.onAllNodesWithContentDescription("Read").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun editDeleteForEveryoneAndForward() {
        val me = signIn("Di Park")
        val ben = Other("Ben Cole", me, "Hi")
        val eve = Other("Eve Stone", me, "Yo")
        ben.hub()
        ActivityScenario.launch(MainActivity::class.java).use {
            open("Ben Cole", "Hi")
            send("Draft one")
            sent()
            act("Draft one", "Edit")
            send("Final one")
            waitFor("edited")
            heard(ben, "MessageChanged") { it["body"].asString == "Final one" }

            send("Oops")
            sent()
            act("Oops", "Delete")
            compose.onNodeWithText("Delete for everyone").click()
            compose.onAllNodesWithText("Delete")[0].click()
            waitFor("Message deleted")
            heard(ben, "MessageChanged") { it["isDeleted"].asBoolean }

            act("Hi", "Forward")
            compose.onNodeWithText("Eve Stone").click()
            waitUntil { runBlocking { eve.api.messages(eve.chat, null, null, null, null) }.any { it.body == "Hi" } }
        }
    }

    @Test
    fun aReactionIsPutAndTakenOff() {
        val me = signIn("Fay Lund")
        val ben = Other("Ben Cole", me, "Nice")
        val reactions = { runBlocking { ben.api.messages(ben.chat, null, null, null, null) }.single().reactions.orEmpty() }
        ActivityScenario.launch(MainActivity::class.java).use {
            open("Ben Cole", "Nice")
            act("Nice", "\uD83D\uDC4D")
            waitFor("\uD83D\uDC4D 1")
            waitUntil { reactions().any { it.emoji == "\uD83D\uDC4D" && it.users.contains(me) } }
            compose.onNodeWithText("\uD83D\uDC4D 1").click()
            waitGone("\uD83D\uDC4D 1")
            waitUntil { reactions().none { it.users.contains(me) } }
            assertTrue(reactions().isEmpty())
        }
    }
}
