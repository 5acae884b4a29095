package com.dallevio.mellatix.ui

import android.Manifest
import android.accounts.AccountManager
import android.content.ContentUris
import android.content.Intent
import android.content.SyncResult
import android.os.Bundle
import android.provider.ContactsContract
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import accounts.ContactsSyncAdapter
import app.ui4.SectionIndex
import com.dallevio.mellatix.contacts.ContactsSyncService
import com.dallevio.mellatix.data.SignInRequest
import contacts.ContactCards
import device.ContactsProviderStandIn
import kotlinx.coroutines.runBlocking
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sync.ContactsSync

/**
 * The Contacts tab and the phone's Mellatix account, with the phone book in the contacts provider
 * stand-in (device.ContactsProviderStandIn) and the people on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ContactsTest : HostTest(mainThreadEffects = false) {
    /**
     * Fires the node's click action rather than a touch at its bounds; onNodeWithText fails unless
     * exactly one node carries the text.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun theTabFindsPhoneContactsOnMellatixOpensTheirChatsSavesThemAndTheSyncPutsRowsOnTheirCards() {
        server.addAccount("Ana Ruiz", "+992900000301", "Secret-123")
        server.addAccount("Bo Tran", "+992900000302", "Secret-123")
        val cy = server.addAccount("Cy Park", "+992900000303", "Secret-123")
        // The session holds this account before the activity launches.
        runBlocking { app.session.saveAuthResponse(app.api.auth.signIn(SignInRequest("+992900000301", "Secret-123", app.session.deviceInfo))) }
        ContactsProviderStandIn.install()
        // The phone book writes numbers its own way; they are matched by their digits.
        ContactsProviderStandIn.addContact(app, "Bo (work)", "+992 90 000-03-02")
        // Same digits as an account on the server, so this contact matches as well.
        ContactsProviderStandIn.addContact(app, "Cy", "+992900000303")
        // No account has this number, so this contact is offered an invite instead.
        ContactsProviderStandIn.addContact(app, "Di Moss", "+992900000399")
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)

        ActivityScenario.launch(MainActivity::class.java).use {
            // Both the tab and the screen title read "Contacts"; only clickable nodes are kept,
            // and the first of them is taken.
            compose.onAllNodes(hasText("Contacts") and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
            waitFor("Find people you know")
            // The user allows access in the system's dialog.
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
            click("Allow contacts access")
            // Two of the three phone contacts match accounts, and the header counts them.
            waitFor("On Mellatix · 2")
            compose.onNodeWithText("Invite to Mellatix").assertExists()
            compose.onNodeWithText("Di Moss").assertExists()
            assertTrue(compose.onNodeWithText("Bo (work)").fetchSemanticsNode().boundsInRoot.top < compose.onNodeWithText("Cy").fetchSemanticsNode().boundsInRoot.top)
            // Each sits under the header of its first letter (a row's avatar shows the letter too, but takes taps).
            val top = { text: String -> compose.onNode(hasText(text) and !hasClickAction()).fetchSemanticsNode().boundsInRoot.top }
            // Unlike top, this takes the single node with the text, which is the clickable row.
            val row = { text: String -> compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top }
            // Expected order down the screen: header B, the B contact's row, header C, the C
            // contact's row.
            assertTrue(top("B") < row("Bo (work)") && row("Bo (work)") < top("C") && top("C") < row("Cy"))

            // Saved, then forgotten, from the person's actions.
            compose.onNodeWithText("Cy").performSemanticsAction(SemanticsActions.OnLongClick)
            click("Save contact")
            // Saving is checked in two places: the server's saved list, by the account's id, and
            // the app's own contacts snapshot. Each is waited for up to ten seconds.
            compose.waitUntil(10_000) { runBlocking { app.api.messenger.savedContacts() }.any { it.user?.id == cy } }
            compose.waitUntil(10_000) { app.contacts.snapshots.value!!.savedIds.contains(cy) }
            compose.onNodeWithText("Cy").performSemanticsAction(SemanticsActions.OnLongClick)
            click("Forget contact")
            // Forgetting empties the server's saved list.
            compose.waitUntil(10_000) { runBlocking { app.api.messenger.savedContacts() }.isEmpty() }

            // The direct chat opens over the tabs.
            click("Bo (work)")
            // The Back button appearing is taken as the chat screen having opened.
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Back").fetchSemanticsNodes().isNotEmpty() }
        }

        // The permission result asked for a sync of the account; the system runs it through the bound service.
        val account = ContactsSync.account(app)
        // The account is registered with the app's package name as its type.
        assertTrue(AccountManager.get(app).getAccountsByType(app.packageName).contains(account))
        val service = Robolectric.setupService(ContactsSyncService::class.java)
        // When bound with the sync adapter action, the service returns a binder.
        assertNotNull(service.onBind(Intent("android.content.SyncAdapter")))
        val provider = app.contentResolver.acquireContentProviderClient(ContactsContract.AUTHORITY)!!
        (service.syncAdapter.value as ContactsSyncAdapter).onPerformSync(account, Bundle(), ContactsContract.AUTHORITY, provider, SyncResult())
        // Reads the id and DATA3 of every data row with the app's own MIME type, sorted by DATA3.
        // The sequence stops when the cursor runs out.
        val rows = app.contentResolver.query(
            ContactsContract.Data.CONTENT_URI, arrayOf(ContactsContract.Data._ID, ContactsContract.Data.DATA3),
            "${ContactsContract.Data.MIMETYPE} = ?", arrayOf(ContactCards.mimeType(app)), "${ContactsContract.Data.DATA3} ASC",
        )!!.use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) to c.getString(1) else null }.toList() }
        // There is one row for each matched contact and none for the unmatched one. Each reads
        // "Message" followed by the number as the phone book writes it.
        assertEquals(listOf("Message +992 90 000-03-02", "Message +992900000303"), rows.map { it.second })

        // The Contacts app opens the row it shows on Bo's card.
        val view = Intent(Intent.ACTION_VIEW)
            .setDataAndType(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, rows[0].first), ContactCards.mimeType(app))
            .setClass(app, MainActivity::class.java)
        // rows[0] is the B contact's row, by the order just asserted. The VIEW intent names
        // MainActivity explicitly.
        ActivityScenario.launch<MainActivity>(view).use {
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Back").fetchSemanticsNodes().isNotEmpty() }
            // The chat shows the server's account name, not the phone book's.
            waitFor("Bo Tran")
        }

        // With "Mellatix on contact cards" off, the next sync takes the rows away.
        app.privacy.updatePreference("contact_card_rows", false)
        (service.syncAdapter.value as ContactsSyncAdapter).onPerformSync(account, Bundle(), ContactsContract.AUTHORITY, provider, SyncResult())
        // With the preference off, the same sync call leaves no rows of the app's type.
        app.contentResolver.query(ContactsContract.Data.CONTENT_URI, null, "${ContactsContract.Data.MIMETYPE} = ?", arrayOf(ContactCards.mimeType(app)), null)!!
            .use { assertEquals(0, it.count) }
    }

    @Test
    fun withGlassBarsTheHeaderLiesOverTheListWhichStartsBelowIt() {
        server.addAccount("Ema Holt", "+992900000311", "Secret-123")
        server.addAccount("Fay Lin", "+992900000312", "Secret-123")
        runBlocking { app.session.saveAuthResponse(app.api.auth.signIn(SignInRequest("+992900000311", "Secret-123", app.session.deviceInfo))) }
        ContactsProviderStandIn.install()
        ContactsProviderStandIn.addContact(app, "Fay", "+992900000312")
        // Glass bars are turned on before launch, so the tab first draws with them.
        app.look.setGlassBar(true)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onAllNodes(hasText("Contacts") and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
            waitFor("Find people you know")
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
            click("Allow contacts access")
            waitFor("On Mellatix · 1")
            // The list scrolls under the glass, so it is given the header's height to start below it.
            val title = compose.onNode(hasText("Contacts") and !hasClickAction()).fetchSemanticsNode().boundsInRoot
            val first = compose.onNodeWithText("On Mellatix · 1").fetchSemanticsNode().boundsInRoot
            // The failure message prints both rectangles.
            assertTrue("$title over $first", title.bottom <= first.top)
        }
    }

    @Test
    fun theSearchFieldCollapsesAsTheContactsListScrollsAndTheLetterBarShowsItsLetterOnlyWhileHeld() {
        server.addAccount("Gil Dorn", "+992900000321", "Secret-123")
        runBlocking { app.session.saveAuthResponse(app.api.auth.signIn(SignInRequest("+992900000321", "Secret-123", app.session.deviceInfo))) }
        ContactsProviderStandIn.install()
        (10..39).forEach { ContactsProviderStandIn.addContact(app, "Pal $it", "+9929000004$it") }
        // Access is granted before launch, so the test waits for the list itself rather than the
        // access prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // In touch mode nothing takes focus by itself, so the field may collapse.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onAllNodes(hasText("Contacts") and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
            waitFor("Invite to Mellatix")
            compose.waitForIdle()
            // Takes the first text field with non-zero width, since other text fields in the tree
            // may have none.
            val field = { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().first { it.boundsInRoot.width > 0f }.boundsInRoot }
            val lists = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and hasScrollToIndexAction()
            // Finds the first vertically scrolling list with non-zero width, looked up again on
            // every call.
            val list = { compose.onAllNodes(lists)[compose.onAllNodes(lists).fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.width > 0f }] }
            val open = field()
            // This rectangle is the open state; later checks compare against it.
            assertTrue(open.height > 40f)
            // A short scroll takes as much off the field's pane, which slides up under the title (the
            // field's padding goes first); back at the top it is whole again.
            list().performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 30f) }
            // A 30 px scroll moves the field's bottom up by exactly 30 px, and its height shrinks.
            compose.waitUntil(10_000) { field().bottom == open.bottom - 30f }
            assertTrue(field().height < open.height)
            list().performScrollToIndex(0)
            compose.waitUntil(10_000) { field().height == open.height }
            // Back at index 0, the field's whole rectangle matches the open one, not just its
            // height.
            assertEquals(open, field())
            // The A–Z bar shows the letter it reached for as long as it is held, and none once let go,
            // not even while the list is then dragged as usual.
            val middle = compose.onRoot().fetchSemanticsNode().boundsInRoot.center.x
            // Counts a "P" in the unmerged tree only when it is centred within 10 px of the
            // screen's middle, so the bar's own letter near the right edge is not taken for the
            // bubble.
            val bubble = { compose.onAllNodesWithText("P", useUnmergedTree = true).fetchSemanticsNodes().any { abs(it.boundsInRoot.center.x - middle) < 10f } }
            // Presses 20 dp in from the list's right edge, a third of the way down, and drags 200
            // px down while still holding.
            list().performTouchInput { down(Offset(width - 20.dp.toPx(), height / 3f)); moveBy(Offset(0f, 200f)) }
            compose.waitForIdle()
            assertTrue(bubble())
            list().performTouchInput { up() }
            compose.waitForIdle()
            assertFalse(bubble())
            // A drag that starts at the list's centre, away from the bar, must not bring the
            // bubble back.
            list().performTouchInput { down(center); moveBy(Offset(0f, -150f)) }
            compose.waitForIdle()
            assertFalse(bubble())
            list().performTouchInput { up() }
        }
    }

    @Test
    fun namesAreSortedIntoLetterSectionsIgnoringCaseAndAccents() {
        // Leading spaces are skipped and the accent is dropped, so the key is the plain capital.
        assertEquals("E", SectionIndex.sectionKey("  Émile"))
        assertEquals("\u0415", SectionIndex.sectionKey("\u0451лка"))
        // A name starting with a digit goes under "#", as does an empty one.
        assertEquals("#", SectionIndex.sectionKey("42 Street"))
        assertEquals("#", SectionIndex.sectionKey(""))
        val groups = SectionIndex.groupBySection(listOf("bob", "Émile", "ada", "Anna", "eve", "+7 shop")) { it }
        // Sections come out with "#" first and then in letter order, even though the input starts
        // with a B name.
        assertEquals(listOf("#", "A", "B", "E"), groups.map { it.letter })
        // Lower-case and capitalised names share one section.
        assertEquals(listOf("ada", "Anna"), groups[1].items)
        // The accented and plain names that start with e share section E.
        assertEquals(listOf("Émile", "eve"), groups[3].items)
    }
}
