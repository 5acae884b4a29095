/*
 * Checks that New chat's Saved Messages and assistant rows, and About's Contact support, open
 * conversations, by reading them back from the server with conversations(). Clicks go through the
 * OnClick semantics action rather than touch input. Where contacts are needed, the contacts
 * provider is installed and both contact permissions are granted before the screen asks for them.
 * HostTest's settle hook is overridden to call Host.startTransfers().
 */
package com.dallevio.mellatix.ui

import android.Manifest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import androidx.lifecycle.Lifecycle
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
import com.dallevio.mellatix.data.Session
import device.ContactsProviderStandIn
import host.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** "New chat": Saved Messages and the assistant; About's "Contact support"; against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SavedMessagesTest : HostTest(mainThreadEffects = false) {
    override fun settle() = Host.startTransfers()

    /**
     * Runs the node's click action directly; onNodeWithText fails if no node or more than one node
     * has this text.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun newChatOpensSavedMessagesForANoteToOneselfAndTheAssistantsChat() {
        // The returned value is compared with member ids at 198.
        val me = Account.signIn(server, "+992930000010", "Ada Lane")
        ContactsProviderStandIn.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Chats")
            compose.onNodeWithContentDescription("New chat").performSemanticsAction(SemanticsActions.OnClick)
            waitFor("Allow contacts access")
            // The permissions are granted before "Allow contacts access" is tapped, so the access
            // it asks for is already held.
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
            click("Allow contacts access")
            waitFor("On Mellatix")
            click("Saved Messages")
            // "Start a chat" going away shows that the chat has opened.
            waitUntil { compose.onAllNodesWithText("Start a chat").fetchSemanticsNodes().isEmpty() }
            compose.onNode(hasSetTextAction()).performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString("Buy milk")) }
            compose.onNodeWithContentDescription("Send").performSemanticsAction(SemanticsActions.OnClick)
            // A note to oneself is a "Saved" conversation whose member list is exactly [me], with
            // "Buy milk" as its last message.
            waitUntil { runBlocking { app.api.messenger.conversations() }.any { it.type == "Saved" && it.members.map { m -> m.id } == listOf(me) && it.lastMessage?.body == "Buy milk" } }
            compose.onNodeWithContentDescription("Back").performSemanticsAction(SemanticsActions.OnClick)
            // The assistant's row, under Saved Messages, opens its chat.
            waitFor("Chats")
            compose.onNodeWithContentDescription("New chat").performSemanticsAction(SemanticsActions.OnClick)
            waitFor("Virtual assistant")
            click("Virtual assistant")
            waitUntil { compose.onAllNodesWithText("Start a chat").fetchSemanticsNodes().isEmpty() }
            // The assistant's chat is a Direct conversation that has this fixed id among its
            // members.
            assertTrue(runBlocking { app.api.messenger.conversations() }.any { c -> c.type == "Direct" && c.members.any { it.id == "5a990000-0000-4000-8000-000000000002" } })
        }
    }

    @Test
    fun savedMessagesWithoutASignedInUserAsksToSignInAgain() {
        Account.signIn(server, "+992930000012", "Cy Dunn")
        // The stored user is gone while the tokens stay.
        EncryptedSharedPreferences.create("mellatix_session", "_androidx_security_master_key_", app, AES256_SIV, AES256_GCM).edit().remove("user").commit()
        // A fresh Session reads the store again, so the app has tokens but no user.
        app.session = Session(app)
        ContactsProviderStandIn.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Chats")
            compose.onNodeWithContentDescription("New chat").performSemanticsAction(SemanticsActions.OnClick)
            waitFor("Saved Messages")
            click("Saved Messages")
            waitFor("Sign in again to use saved messages.")
            // Coming back to the screen matches the contacts again; the note stays.
            val before = app.contacts.progress.state.value
            // Taking the activity down to STARTED and back to RESUMED makes it resume again.
            it.moveToState(Lifecycle.State.STARTED); compose.waitForIdle(); it.moveToState(Lifecycle.State.RESUMED)
            // The wait ends only when the progress state differs from the earlier one and is not
            // running, i.e. a new contacts pass has finished.
            waitUntil { app.contacts.progress.state.value.let { s -> s != before && !s.running } }
            compose.onNodeWithText("Sign in again to use saved messages.").assertExists()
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
            // The account a person answers, not the virtual assistant.
            waitUntil { runBlocking { app.api.messenger.conversations() }.any { c -> c.type == "Direct" && c.members.any { it.fullName == "Support" && !it.isVirtual } } }
            // The "Contact support" row going away shows that the About page has been left for the
            // chat.
            waitUntil { compose.onAllNodesWithText("Contact support").fetchSemanticsNodes().isEmpty() }
        }
    }
}
