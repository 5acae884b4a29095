package com.dallevio.mellatix.ui

import android.Manifest
import android.app.Application
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.AnnotatedString
import androidx.core.app.NotificationManagerCompat
import androidx.test.core.app.ActivityScenario
import device.FcmStandIn
import host.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The chat screen, opened from the list, against the stand-in server and another account's clients. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ChatScreenTest : HostTest() {
    companion object {
        var phones = 10
    }

    private inner class Other(name: String, me: String, vararg texts: String) : Account(server, "+9929100000" + phones++, name, me, *texts)

    override fun settle() = Host.startTransfers()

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

    /** Waits until [text] shows and nothing is still sending (a check made before the pending row shows would pass at once). */
    private fun sent(text: String) = waitUntil {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() && compose.onAllNodesWithContentDescription("Sending").fetchSemanticsNodes().isEmpty()
    }

    private fun heard(other: Account, event: String, check: (com.google.gson.JsonObject) -> Boolean) =
        waitUntil { other.heard.any { it.first == event && check(it.second) } }

    /**
     * Signs in as a new account to which Ben sent [texts] (and [third], when named, something
     * else), opens the app and Ben's chat from the list, and runs [test] with the account's id.
     */
    private fun chatWithBen(vararg texts: String, third: String? = null, test: (me: String, ben: Other, third: Other?) -> Unit) {
        val me = Account.signIn(server, "+9929100000" + phones++, "Ada Lane")
        val ben = Other("Ben Cole", me, *texts)
        val other = third?.let { Other(it, me, "Yo") }
        ben.hub()
        ActivityScenario.launch(MainActivity::class.java).use {
            open("Ben Cole", texts.last())
            test(me, ben, other)
            // The transfer service ends its work before the next test's app starts.
            waitUntil { Host.transfers.all { it.application !== app || shadowOf(it).isStoppedBySelf } }
        }
    }

    private fun messagesOf(other: Account) = runBlocking { other.api.messages(other.chat, null, null, null, null) }

    @Test
    fun openingAChatShowsItsHistoryRemembersItAndLoadsOlderOnScroll() = chatWithBen(*Array(55) { "m${it + 1}" }) { _, ben, _ ->
        compose.onNodeWithText("m1").assertDoesNotExist()
        waitUntil { app.history.cachedMessagesFor(ben.chat)?.size == 50 }
        // What Ben sends now comes into view at the bottom.
        ben.send("m56")
        waitFor("m56")
        compose.onNodeWithText("m56").assertIsDisplayed()
        // Scrolled to its top, the list loads the five older ones.
        waitUntil {
            compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
            compose.onAllNodesWithText("m1").fetchSemanticsNodes().isNotEmpty()
        }
        // The day's separator heads its first message.
        waitFor("Today")
    }

    @Test
    fun aTapOnAQuoteNotLoadedLoadsTheMessagesAroundIt() {
        val me = Account.signIn(server, "+9929100000" + phones++, "Ada Lane")
        val ben = Other("Ben Cole", me, *Array(55) { "m${it + 1}" })
        val first = runBlocking {
            val page = ben.api.messages(ben.chat, null, null, null, null)
            ben.api.messages(ben.chat, page.minBy { it.createdAt!! }.id, null, null, null)
        }.single { it.body == "m1" }
        ben.send("Back to the start", replyTo = first.id)
        ActivityScenario.launch(MainActivity::class.java).use {
            open("Ben Cole", "Back to the start")
            compose.onNodeWithText("m2").assertDoesNotExist()
            compose.onNodeWithText("m1").click()
            waitFor("m2")
            // Scrolled back down, the newer messages load again.
            waitUntil {
                compose.onNode(hasScrollAction()).performTouchInput { swipeUp() }
                compose.onAllNodesWithText("m40").fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    @Test
    fun aSearchInTheChatGoesToItsHitLoadingItWhenItIsOld() = chatWithBen(*Array(55) { if (it == 2) "Pancakes on Sunday" else "m${it + 1}" }) { _, _, _ ->
        compose.onNodeWithText("Pancakes on Sunday").assertDoesNotExist()
        compose.onNodeWithContentDescription("More").click()
        compose.onNodeWithText("Search").click()
        compose.onNodeWithContentDescription("Search this chat").performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString("pancakes")) }
        // The search runs once the text has rested a moment.
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        waitFor("1 of 1")
        waitFor("Pancakes on Sunday")
        compose.onNodeWithText("Pancakes on Sunday").assertIsDisplayed()
    }

    @Test
    fun aMessageOpenedFromSearchThatIsNoLongerThereSaysSo() {
        val me = Account.signIn(server, "+9929100000" + phones++, "Ada Lane")
        val ben = Other("Ben Cole", me, "Say hi to the Reyes family", "See you")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Ben Cole")
            compose.onNode(hasSetTextAction()).performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString("reyes")) }
            waitFor("Say hi to the Reyes family")
            runBlocking { app.api.messenger.deleteMessage(ben.chat, messagesOf(ben).first().id, false) }
            compose.onNodeWithText("Say hi to the Reyes family").click()
            waitFor("That message is no longer in this chat.")
            waitFor("See you")
        }
    }

    @Test
    fun sendingGoesThroughTheOutboxWithAReplyAndAnEmptyMessageIsNotSent() = chatWithBen("Lunch?") { _, ben, _ ->
        // A direct chat names no sender: Ben, who started it, is not marked as its owner.
        compose.onNodeWithText("owner").assertDoesNotExist()
        send("   ")
        send("Sure")
        heard(ben, "MessageCreated") { it["body"].asString == "Sure" }
        act("Lunch?", "Reply")
        send("At noon")
        val lunch = messagesOf(ben).first().id
        heard(ben, "MessageCreated") { it["body"].asString == "At noon" && it["replyToMessageId"].asString == lunch }
        sent("At noon")
        // The reply shows its quote; nothing was sent for the blank message.
        assertEquals(2, compose.onAllNodesWithText("Lunch?").fetchSemanticsNodes().size)
        assertEquals(1, compose.onAllNodesWithText("Sure").fetchSemanticsNodes().size)
        assertEquals(3, messagesOf(ben).size)
    }

    @Test
    fun typingOnlineAndTheReadTickComeFromTheHubAndTheOpenChatsPushesStaySilent() = chatWithBen("Hi") { _, ben, _ ->
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        FcmStandIn.deliver(mapOf("type" to "message", "conversationId" to ben.chat, "senderName" to "Ben Cole", "senderId" to ben.id, "body" to "Hi"))
        assertTrue(NotificationManagerCompat.from(app).activeNotifications.isEmpty())
        waitFor("online")
        ben.startTyping()
        waitFor("typing\u2026")
        // What Ben sends is delivered, and the message ends his typing.
        val late = ben.send("Are you there?")
        heard(ben, "ConversationDelivered") { it["deliveredAt"].asString >= late.createdAt }
        waitGone("typing\u2026")
        send("Hello")
        sent("Hello")
        compose.onNodeWithContentDescription("Read").assertDoesNotExist()
        // Ben opens the chat.
        runBlocking { ben.api.markRead(ben.chat) }
        waitUntil { compose.onAllNodesWithContentDescription("Read").fetchSemanticsNodes().isNotEmpty() }
        // Out of the chat, its pushes show again.
        compose.onNodeWithContentDescription("Back").click()
        waitFor("Chats")
        FcmStandIn.deliver(mapOf("type" to "message", "conversationId" to ben.chat, "senderName" to "Ben Cole", "senderId" to ben.id, "body" to "Hi"))
        assertEquals(1, NotificationManagerCompat.from(app).activeNotifications.size)
    }

    @Test
    fun editDeleteForEveryoneAndForward() = chatWithBen("Hi", third = "Eve Stone") { _, ben, eve ->
        send("Draft one")
        sent("Draft one")
        act("Draft one", "Edit")
        send("Final one")
        waitFor("edited")
        heard(ben, "MessageChanged") { it["body"].asString == "Final one" }

        send("Oops")
        sent("Oops")
        act("Oops", "Delete")
        compose.onNodeWithText("Delete for everyone").click()
        // The dialog's button, once the sheet's own "Delete" has gone with the sheet.
        waitUntil { compose.onAllNodesWithText("Delete").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("Delete").click()
        // The deleted bubble leaves the list (DeleteMessagesCoroutine); Ben hears it deleted.
        waitGone("Oops")
        heard(ben, "MessageChanged") { it["isDeleted"].asBoolean }

        act("Hi", "Forward")
        compose.onNodeWithText("Eve Stone").click()
        waitUntil { messagesOf(eve!!).any { it.body == "Hi" } }
    }

    @Test
    fun aReactionIsPutAndTakenOff() = chatWithBen("Nice") { me, ben, _ ->
        val reactions = { messagesOf(ben).single().reactions.orEmpty() }
        act("Nice", "\uD83D\uDC4D")
        waitUntil { reactions().any { it.emoji == "\uD83D\uDC4D" && it.users.contains(me) } }
        // The sheet has closed: the chip under the bubble is the only thumbs-up left.
        waitUntil { compose.onAllNodesWithText("\uD83D\uDC4D").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("\uD83D\uDC4D").click()
        waitGone("\uD83D\uDC4D")
        waitUntil { reactions().isEmpty() }
    }
}
