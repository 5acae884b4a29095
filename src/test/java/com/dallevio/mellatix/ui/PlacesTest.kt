/*
 * Robolectric UI tests drive the chat screen of MainActivity against an in-process server: each
 * test signs in one account, creates a second account whose chat holds a message, opens that chat
 * and then sends a place, a contact card, or emoji, sticker and GIF content. Success is checked on
 * the receiving side by reading that account's messages through its api, and on the device side by
 * inspecting the intents the app starts. settle advances the main looper clock each time the base
 * class waits, so screens with timed delays make progress.
 */
package com.dallevio.mellatix.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.content.Intent
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.provider.ContactsContract
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.dallevio.mellatix.data.Message
import device.ContactsProviderStandIn
import device.GeocoderStandIn
import host.Host
import java.util.Locale
import java.time.Duration
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Places, contact cards and the emoji/sticker/GIF panel in the chat screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [GeocoderStandIn::class])
class PlacesTest : HostTest() {
    companion object {
        /**
         * Kept in the companion so it survives the fresh instance JUnit creates per test; every
         * account takes the next value, so numbers never repeat within a run, e.g. the first
         * openBensChat builds "+9929400000" + 10 and then + 11.
         */
        var phones = 10
    }

    // The clock moves on a tenth of a second each time round, for the screens' delays (the place's
    // name, the GIF search).
    override fun settle() {
        // Host.startTransfers runs before the looper is idled, in every settle round.
        Host.startTransfers()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * Invokes the node's OnClick semantics action directly rather than injecting touch input.
     */
    private fun SemanticsNodeInteraction.click() = performSemanticsAction(SemanticsActions.OnClick)

    /** Signs in as Ada, with Ben's chat holding a message, and opens that chat. */
    private fun openBensChat(scenario: () -> ActivityScenario<MainActivity>, body: (Account, ActivityScenario<MainActivity>) -> Unit) {
        // phones++ uses the current value and then increments it, so the signed-in account and the
        // other account get consecutive numbers.
        val me = Account.signIn(server, "+9929400000" + phones++, "Ada Lane")
        val ben = Account(server, "+9929400000" + phones++, "Ben Cole", me, "Where are you?")
        // use closes the scenario after body returns or throws, so no activity leaks into the next
        // test.
        scenario().use { s ->
            waitFor("Ben Cole")
            compose.onNodeWithText("Ben Cole").click()
            // Waiting for the seeded message ensures the chat has loaded before body starts.
            waitFor("Where are you?")
            body(ben, s)
        }
    }

    /**
     * Blocks on the suspend api call and passes nulls for the four optional arguments, giving what
     * the server holds in that account's chat, so tests assert on what the recipient actually got.
     */
    private fun Account.messages(): List<Message> = runBlocking { api.messages(chat, null, null, null, null) }

    @Test
    fun aPlacePickedOnTheMapIsSentWithItsNameAndItsBubbleOpensTheSharedPlace() {
        // Location permission and a GPS fix must exist before launch, so the picker can centre on
        // the phone's position.
        shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.8584; longitude = 2.2945; time = System.currentTimeMillis() })
        // The address sits at the same coordinates as the fix, so reverse geocoding the start
        // point finds it; the name the test expects joins thoroughfare and subThoroughfare, then
        // locality, then country: "Avenue Anatole France" + " 5", "Paris", "France".
        GeocoderStandIn.add(Address(Locale.UK).apply {
            latitude = 48.8584; longitude = 2.2945; thoroughfare = "Avenue Anatole France"; subThoroughfare = "5"; locality = "Paris"; countryName = "France"
        })
        openBensChat({ ActivityScenario.launch(MainActivity::class.java) }) { ben, _ ->
            compose.onNodeWithContentDescription("Attach").click()
            compose.onNodeWithText("Place").click()
            // The picker starts where the phone is and names the point under the pin.
            waitFor("Avenue Anatole France 5, Paris, France")
            compose.onNodeWithContentDescription("Where I am").assertExists()
            compose.onNodeWithText("Send this place").click()
            // Polls until the location attachment has reached the recipient; single then fails
            // unless exactly one exists.
            waitUntil { ben.messages().any { m -> m.attachments.orEmpty().any { it.isLocation } } }
            val place = ben.messages().flatMap { it.attachments.orEmpty() }.single { it.isLocation }
            // Coordinates are compared to within 1e-4 degrees.
            assertEquals(48.8584, place.latitude!!, 1e-4)
            assertEquals(2.2945, place.longitude!!, 1e-4)
            assertEquals("Avenue Anatole France 5, Paris, France", place.name)
            // The bubble opens the shared-place screen, whose button hands the place to a map app.
            waitFor("Avenue Anatole France 5, Paris, France")
            // The name can match more than one node, where onNodeWithText would fail, so the first
            // match is tapped.
            compose.onAllNodesWithText("Avenue Anatole France 5, Paris, France").onFirst().click()
            waitUntil { compose.onAllNodesWithContentDescription("Open in a map app").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("Open in a map app").click()
            // nextStartedActivity returns the intent the shadowed application recorded for the
            // last started activity.
            val geo = shadowOf(app as Application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, geo.action)
            val at = "${place.latitude},${place.longitude}"
            // The geo URI repeats the coordinates as the query and appends the label
            // percent-encoded, spaces as %20 and the comma as %2C, e.g. "48.8584,2.2945" yields
            // geo:48.8584,2.2945?q=48.8584,2.2945(...).
            assertEquals("geo:$at?q=$at(Avenue%20Anatole%20France%205%2C%20Paris%2C%20France)", geo.dataString)
        }
    }

    /** Picks the phone-book contact [id] through the attach menu's Contact, as the contacts app answers. */
    private fun pickContact(scenario: ActivityScenario<MainActivity>, id: Long) {
        compose.onNodeWithContentDescription("Attach").click()
        compose.onNodeWithText("Contact").click()
        // Idling lets the pick launcher start its intent before the shadow activity is queried for
        // it.
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, request.intent.action)
            // Feeding the result through the registry with the recorded request code reaches the
            // app's registered callback as if the contacts app had answered with the contact's
            // URI, built by appending id to the contacts content URI.
            activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK,
                Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)))
        }
    }

    /**
     * The phone-book entry for a registered number uses a different name from the server account,
     * so seeing the server name later shows the card was matched by number.
     */
    @Test
    fun aPickedContactIsSentAsACardThatOpensAChatWithThatPersonOnMellatixOrOffersToSaveThem() {
        ContactsProviderStandIn.install()
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_CONTACTS)
        val cyPhone = "+9929400000" + phones++
        server.addAccount("Cy Park", cyPhone, "Secret-123")
        val cy = ContactsProviderStandIn.addContact(app, "Cy (school)", cyPhone)
        val di = ContactsProviderStandIn.addContact(app, "Di Moss", "+992940000999")
        openBensChat({ ActivityScenario.launch(MainActivity::class.java) }) { ben, scenario ->
            // Di is not on Mellatix: the card offers to save her to the phone's contacts.
            pickContact(scenario, di)
            // The card appears showing the number; the wait for no "Sending" marker keeps the tap
            // from landing on a message still in flight.
            waitUntil { compose.onAllNodesWithText("+992940000999").fetchSemanticsNodes().isNotEmpty() }
            waitUntil { compose.onAllNodesWithContentDescription("Sending").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("+992940000999").click()
            waitFor("Di Moss isn't on Mellatix")
            compose.onNodeWithText("Add to contacts").click()
            // Tapping Add to contacts starts an insert intent prefilled with the phone-book name
            // and number.
            val insert = shadowOf(app as Application).nextStartedActivity
            assertEquals(ContactsContract.Intents.Insert.ACTION, insert.action)
            assertEquals("Di Moss", insert.getStringExtra(ContactsContract.Intents.Insert.NAME))
            assertEquals("+992940000999", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE))
            // Cy is: the card opens a chat with Cy.
            pickContact(scenario, cy)
            // The card's body is a fixed prefix, then the phone-book name, a line break and the
            // number.
            waitUntil { ben.messages().any { it.body == "\uD83D\uDC64 Cy (school)\n$cyPhone" } }
            waitUntil { compose.onAllNodesWithContentDescription("Sending").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText(cyPhone).click()
            waitFor("Cy Park")
            // The seeded message vanishing shows the screen left the original chat for the new
            // one.
            waitUntil { compose.onAllNodesWithText("Where are you?").fetchSemanticsNodes().isEmpty() }
        }
    }

    /**
     * Each step waits for the recipient to receive its message before moving on, so later single
     * checks see just one sticker and one GIF.
     */
    @Test
    fun thePanelTypesAnEmojiAndSendsAStickerAndASearchedGif() {
        openBensChat({ ActivityScenario.launch(MainActivity::class.java) }) { ben, _ ->
            compose.onNodeWithContentDescription("Emoji, stickers and GIFs").click()
            waitFor("\uD83D\uDE00")
            compose.onAllNodesWithText("\uD83D\uDE00").onFirst().click()
            compose.onNodeWithContentDescription("Send").click()
            waitUntil { ben.messages().any { it.body == "\uD83D\uDE00" } }
            // A long press on a hand offers its five skin tones; the one picked is typed and sent.
            compose.onNode(hasScrollToKeyAction() and hasAnyDescendant(hasText("SMILEYS"))).performScrollToKey("People:\uD83D\uDC4D")
            compose.onNodeWithText("\uD83D\uDC4D").performSemanticsAction(SemanticsActions.OnLongClick)
            waitFor("\uD83D\uDC4D\uD83C\uDFFD")
            compose.onNodeWithText("\uD83D\uDC4D\uD83C\uDFFD").click()
            compose.onNodeWithContentDescription("Send").click()
            waitUntil { ben.messages().any { it.body == "\uD83D\uDC4D\uD83C\uDFFD" } }

            compose.onNodeWithText("Stickers").click()
            // Stickers load asynchronously, so the tile is awaited before it is tapped.
            waitUntil { compose.onAllNodesWithContentDescription("Sticker \uD83D\uDE02").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("Sticker \uD83D\uDE02").click()
            waitUntil { ben.messages().any { m -> m.attachments.orEmpty().any { it.isSticker } } }
            // The sticker is sent as an attachment whose url is a relative server path.
            assertEquals("api/stickers/joy.webp", ben.messages().flatMap { it.attachments.orEmpty() }.single { it.isSticker }.url)

            compose.onNodeWithText("GIFs").click()
            waitUntil { compose.onAllNodesWithContentDescription("hello wave").fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction() and hasText("Search GIFs")).performTextInput("dance")
            // Both conditions are needed: the default results must be gone and the search results
            // present, or the tap could hit a stale list while the delayed search is still
            // pending.
            waitUntil {
                compose.onAllNodesWithContentDescription("hello wave").fetchSemanticsNodes().isEmpty() &&
                    compose.onAllNodesWithContentDescription("happy dance").fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithContentDescription("happy dance").click()
            waitUntil { ben.messages().any { m -> m.attachments.orEmpty().any { it.isGif } } }
            // The sent GIF attachment carries the result's description as its name.
            assertEquals("happy dance", ben.messages().flatMap { it.attachments.orEmpty() }.single { it.isGif }.name)
        }
    }
}
