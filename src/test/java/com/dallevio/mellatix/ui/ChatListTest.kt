package com.dallevio.mellatix.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import com.dallevio.mellatix.data.ChatWallpapers
import com.dallevio.mellatix.data.CreateGroupRequest
import com.dallevio.mellatix.data.UpdateProfileRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Chats tab: the list, its selection actions, the lock and search, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ChatListTest : HostTest(mainThreadEffects = false) {
    companion object {
        var phones = 20
    }

    /** Signs the app in as a new account and returns its id. */
    private fun signIn(name: String) = Account.signIn(server, "+9929000000" + phones++, name)

    /** Another account that starts a chat with [me] and sends it [texts]. */
    private inner class Other(name: String, me: String, vararg texts: String) : Account(server, "+9929000000" + phones++, name, me, *texts)

    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun waitGone(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    private fun SemanticsNodeInteraction.click() = performSemanticsAction(SemanticsActions.OnClick)

    private fun type(field: Int, text: String) =
        compose.onAllNodes(hasSetTextAction())[field].performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString(text)) }

    /**
     * Long-presses [row] and presses the selection bar's button [button]: 0 close, 1 pin, 2 archive,
     * 3 mute, 4 delete, 5 more: the topmost clickable nodes, left to right.
     */
    private fun select(row: String, button: Int) {
        compose.onNodeWithText(row).performSemanticsAction(SemanticsActions.OnLongClick)
        bar(button)
    }

    private fun bar(button: Int) {
        compose.waitForIdle()
        // The pager keeps the Contacts and Settings pages composed beside the Chats page, clipped to nothing: only what shows counts.
        val all = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        val clickable = all.filter { it.boundsInRoot.width > 0f }
        val barTop = clickable.minOf { it.boundsInRoot.top }
        val bar: List<SemanticsNode> = clickable.filter { it.boundsInRoot.top == barTop }.sortedBy { it.boundsInRoot.left }
        compose.onAllNodes(hasClickAction())[all.indexOf(bar[button])].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    @Test
    fun theListShowsNewestFirstAndAMessageThatArrivesMovesItsRowAndTypingShows() {
        val me = signIn("Ada Lane")
        val dan = Other("Dan Reyes", me, "See you at noon")
        Other("Eve Stone", me, "Lunch tomorrow?", "Or Friday")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Eve Stone")
            compose.onNodeWithText("Or Friday").assertExists()
            compose.onNodeWithText("2").assertExists()
            assertTrue(top("Eve Stone") < top("Dan Reyes"))

            dan.send("Running late")
            waitFor("Running late")
            compose.waitUntil(10_000) { top("Dan Reyes") < top("Eve Stone") }
            waitGone("See you at noon")

            dan.startTyping()
            waitFor("typing\u2026")
            waitGone("Running late")
        }
    }

    @Test
    fun pinArchiveMuteAndDeleteFromTheSelection() {
        val me = signIn("Bo Quinn")
        val dan = Other("Dan Reyes", me, "See you at noon")
        val eve = Other("Eve Stone", me, "Lunch tomorrow?")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Eve Stone")
            // Pinned chats go first.
            select("Dan Reyes", 1)
            compose.waitUntil(10_000) { top("Dan Reyes") < top("Eve Stone") }

            select("Eve Stone", 2)
            waitGone("Eve Stone")
            compose.onNodeWithText("Archived").click()
            waitFor("Eve Stone")

            select("Dan Reyes", 3)
            compose.onNodeWithText("For 1 hour").click()
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Muted").fetchSemanticsNodes().isNotEmpty() }
            assertTrue(runBlocking { app.api.messenger.conversation(dan.chat) }.isMuted)
            // Picked chats that are all muted are unmuted at once, without the dialog.
            select("Dan Reyes", 3)
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Muted").fetchSemanticsNodes().isEmpty() }
            assertFalse(runBlocking { app.api.messenger.conversation(dan.chat) }.isMuted)

            select("Eve Stone", 4)
            compose.onNodeWithText("Delete this chat?").assertExists()
            compose.onNodeWithText("Delete").click()
            waitGone("Eve Stone")
            assertFalse(runBlocking { app.api.messenger.conversations() }.any { it.id == eve.chat })
        }
    }

    @Test
    fun aLockedChatShowsOnlyWhenItsCodeIsTypedIntoSearch() {
        val me = signIn("Cy Moss")
        val dan = Other("Dan Reyes", me, "See you at noon")
        Other("Eve Stone", me, "Lunch tomorrow?")
        // As the lock dialog does on a first lock: choose the code, then lock with it. (The dialog's
        // code field takes focus, and a focused field in a Robolectric dialog window never settles.)
        app.marks.setSecret("123456")
        app.marks.updateLocked("123456", listOf(dan.chat), true)
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Eve Stone")
            compose.onNodeWithText("Dan Reyes").assertDoesNotExist()
            type(0, "654321")
            waitFor("Messages")
            compose.onNodeWithText("Dan Reyes").assertDoesNotExist()
            // The code shows the locked chats alone.
            type(0, "123456")
            waitFor("Dan Reyes")
            compose.onNodeWithText("Eve Stone").assertDoesNotExist()
        }
    }

    @Test
    fun mentionsAreCountedOnTheRow() {
        val me = signIn("Di Park")
        runBlocking { app.api.messenger.updateProfile(UpdateProfileRequest(null, "dipark", true)) }
        Other("Dan Reyes", me, "@dipark look", "and @dipark this", "no mention")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Mentioned you \u00d72", substring = true)
            compose.onNodeWithText("3").assertExists()
        }
    }

    @Test
    fun searchFindsTheChatThePersonAndTheMessage() {
        val me = signIn("Fay Lund")
        Other("Dan Reyes", me, "Say hi to the Reyes family", "See you at noon", "We drove all day through the hills, then dinner with the Reyes clan")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Dan Reyes")
            type(0, "reyes")
            waitFor("Say hi to the Reyes family")
            // A long hit is cut at the front so that the match shows.
            waitFor("\u2026s, then dinner with the Reyes clan")
            // The chat, the person and the two messages' chat.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Dan Reyes").fetchSemanticsNodes().size == 4 }
            compose.waitForIdle()
            compose.onNodeWithText("Say hi to the Reyes family").click()
            // The chat opens, and the search with the list gives way to it.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("People").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("Dan Reyes").assertExists()
        }
    }

    /**
     * Whether the screen shows a pattern between [top] and [bottom] (px) on its left half: more than
     * one colour where the page's bare background would be one.
     */
    private fun ActivityScenario<MainActivity>.patterned(top: Int, bottom: Int): Boolean {
        compose.waitForIdle()
        var colours = 0
        onActivity { activity ->
            val decor = activity.window.decorView
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            colours = (top until bottom).flatMap { y -> (0 until decor.width / 2).map { x -> bitmap.getPixel(x, y) } }.toSet().size
        }
        return colours > 1
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theChatWallpaperIsDrawnBehindTheListAndTheChat() {
        val me = signIn("Gus Hale")
        Other("Dan Reyes", me, "See you at noon")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("Dan Reyes")
            // "Mellatix doodles", the account's wallpaper until another is chosen: under the list's one row,
            // and above the chat's one message.
            val belowRow = compose.onNodeWithText("See you at noon").fetchSemanticsNode().boundsInRoot.bottom.toInt() + 150
            assertTrue(scenario.patterned(belowRow, belowRow + 300))
            compose.onNodeWithText("Dan Reyes").click()
            waitFor("Dan Reyes")
            compose.waitUntil(10_000) { compose.onAllNodesWithText("See you at noon").fetchSemanticsNodes().size == 1 }
            val aboveMessage = compose.onNodeWithText("See you at noon").fetchSemanticsNode().boundsInRoot.top.toInt() - 450
            assertTrue(scenario.patterned(aboveMessage, aboveMessage + 300))
            // With None both are bare.
            app.look.setChatWallpaper(ChatWallpapers.None)
            assertFalse(scenario.patterned(aboveMessage, aboveMessage + 300))
            compose.onNodeWithContentDescription("Back").click()
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Back").fetchSemanticsNodes().isEmpty() }
            assertFalse(scenario.patterned(belowRow, belowRow + 300))
        }
    }

    @Test
    fun aPersonFoundBySearchOpensADirectChatStartedForThem() {
        val me = signIn("Fay Lund")
        val dan = Other("Dan Reyes", me, "See you at noon")
        // Gus shares only a group with Fay, so search finds him among its members and no chat of hers is his.
        val gus = Other("Gus Hale", dan.id)
        runBlocking { dan.api.createGroup(CreateGroupRequest("Walkers", arrayListOf(me, gus.id), null, emptyList())) }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Walkers")
            type(0, "hale")
            waitFor("People")
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Gus Hale").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Gus Hale").click()
            // The direct chat is started on the server and opens; the search gives way to it.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("People").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("Gus Hale").assertExists()
            val chats = runBlocking { gus.api.conversations() }
            assertTrue(chats.any { c -> c.type == "Direct" && c.members.any { it.id == me } })
        }
    }

    /** The Chats list: the one vertical list that shows (the pager keeps the other pages composed, clipped to nothing). */
    private fun chatList(): SemanticsNodeInteraction {
        val lists = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and hasScrollToIndexAction()
        val all = compose.onAllNodes(lists).fetchSemanticsNodes()
        return compose.onAllNodes(lists)[all.indexOfFirst { it.boundsInRoot.width > 0f }]
    }

    @Test
    fun theSearchFieldCollapsesAsTheListScrollsAndComesBackAtTheTop() {
        val me = signIn("Ida Moss")
        val dan = Other("Dan Reyes", me, "See you at noon")
        runBlocking { (1..20).forEach { dan.api.createGroup(CreateGroupRequest("Club $it", arrayListOf(me), null, emptyList())) } }
        // In touch mode, as a phone is, nothing takes focus by itself: the field is not focused, so the header may collapse.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Club 20")
            compose.waitForIdle()
            val field = { compose.onAllNodes(hasSetTextAction())[0].fetchSemanticsNode().boundsInRoot }
            val open = field()
            // The title, above the tab bar's "Chats".
            val title = { compose.onAllNodesWithText("Chats").fetchSemanticsNodes().minOf { it.boundsInRoot.top } }
            val titleTop = title()
            // The first row's bottom (its top is cut by the list's edge once it scrolls).
            val rowBottom = { compose.onNodeWithText("Club 20").fetchSemanticsNode().boundsInRoot.bottom }
            val row = rowBottom()
            assertTrue(open.height > 40f)

            // A short scroll takes as much off the field, which slides up under the title (what is
            // left of it shows); the rows follow the finger.
            chatList().performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 30f) }
            compose.waitUntil(10_000) { field().height == open.height - 30f }
            assertEquals(open.bottom - 30f, field().bottom, 0.5f)
            assertEquals(row - 30f, rowBottom(), 0.5f)

            // Past the first row the field is gone whole; the title stays.
            chatList().performScrollToIndex(10)
            compose.waitUntil(10_000) { field().height == 0f }
            assertEquals(titleTop, title(), 0.5f)

            // Back at the top it is whole again.
            chatList().performScrollToIndex(0)
            compose.waitUntil(10_000) { field().height == open.height }
            assertEquals(open, field())
            assertEquals(row, rowBottom(), 0.5f)
        }
    }
}
