package com.dallevio.mellatix.ui

import android.Manifest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import com.dallevio.mellatix.MellatixApp
import device.ContactsProviderStandIn
import host.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer

/** "New chat": Saved Messages and the assistant; About's "Contact support"; against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SavedMessagesTest {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = Host.start()
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = MellatixApp.instance

    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) {
        Host.startTransfers()
        compose.waitForIdle(); condition()
    }

    private fun waitFor(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun newChatOpensSavedMessagesForANoteToOneselfAndTheAssistantsChat() {
        val me = Account.signIn(server, "+992930000010", "Ada Lane")
        ContactsProviderStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Chats")
            compose.onNodeWithContentDescription("New chat").performSemanticsAction(SemanticsActions.OnClick)
            waitFor("Allow contacts access")
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
            click("Allow contacts access")
            waitFor("Support")
            click("Saved Messages")
            waitUntil { compose.onAllNodesWithText("Start a chat").fetchSemanticsNodes().isEmpty() }
            compose.onNode(hasSetTextAction()).performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString("Buy milk")) }
            compose.onNodeWithContentDescription("Send").performSemanticsAction(SemanticsActions.OnClick)
            waitUntil { runBlocking { app.api.messenger.conversations() }.any { it.type == "Saved" && it.members.map { m -> m.id } == listOf(me) && it.lastMessage?.body == "Buy milk" } }
            compose.onNodeWithContentDescription("Back").performSemanticsAction(SemanticsActions.OnClick)
            // The assistant's row, under Saved Messages, opens its chat.
            waitFor("Chats")
            compose.onNodeWithContentDescription("New chat").performSemanticsAction(SemanticsActions.OnClick)
            waitFor("Virtual assistant")
            click("Virtual assistant")
            waitUntil { compose.onAllNodesWithText("Start a chat").fetchSemanticsNodes().isEmpty() }
            assertTrue(runBlocking { app.api.messenger.conversations() }.any { c -> c.type == "Direct" && c.members.any { it.id == "5a990000-0000-4000-8000-000000000002" } })
        }
    }

    @Test
    fun contactSupportOnTheAboutPageOpensTheChatWithSupport() {
        Account.signIn(server, "+992930000011", "Ben Cole")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Chats")
            compose.onNode(hasText("Settings") and hasClickAction()).performClick()
            compose.onNode(hasText("About") and hasClickAction()).performScrollTo().performClick()
            waitFor("Contact support")
            click("Contact support")
            // The featured account a person answers, not the virtual assistant.
            waitUntil { runBlocking { app.api.messenger.conversations() }.any { c -> c.type == "Direct" && c.members.any { it.fullName == "Support" && !it.isVirtual } } }
            waitUntil { compose.onAllNodesWithText("Contact support").fetchSemanticsNodes().isEmpty() }
        }
    }
}
