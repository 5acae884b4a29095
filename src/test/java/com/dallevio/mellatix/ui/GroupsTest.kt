package com.dallevio.mellatix.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import com.dallevio.mellatix.data.AddMembersRequest
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.CreateGroupRequest
import com.dallevio.mellatix.data.RenameConversationRequest
import com.dallevio.mellatix.data.SetAdminRequest
import kotlinx.coroutines.runBlocking
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Groups made and looked after from the app, with two other accounts' clients. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class GroupsTest : HostTest() {
    companion object {
        var phones = 10
    }

    private fun SemanticsNodeInteraction.click() = performSemanticsAction(SemanticsActions.OnClick)

    private fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString(text)) }

    /** Opens the group [title] from the list, then its details from the chat's title. */
    private fun openDetails(title: String) {
        waitFor(title)
        compose.onNodeWithText(title).click()
        waitFor("3 members")
        compose.onNodeWithText(title).click()
    }

    private fun titles(account: Account) = runBlocking { account.api.conversations() }.map { it.title }

    @Test
    fun aGroupIsMadeRenamedGivenRulesAndItsMembersAndAdminsChange() {
        val me = Account.signIn(server, "+9929200000" + phones++, "Ada Lane")
        val ben = Account(server, "+9929200000" + phones++, "Ben Cole", me, "Hi")
        val cleo = Account(server, "+9929200000" + phones++, "Cleo Park", me, "Hey")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Cleo Park")
            compose.onNodeWithContentDescription("New group").click()
            waitFor("Make the group")
            type("Group name", "Walkers")
            compose.onNodeWithText("Cleo Park").click()
            // Cleo, once picked, gets an Admin toggle under the list, and is marked admin.
            waitFor("Admin")
            compose.onNodeWithText("Admin").click()
            compose.onNodeWithText("Ben Cole").click()
            compose.onNodeWithText("Make the group").click()
            // The new group opens, and it is in all three lists, with Cleo one of its admins.
            waitFor("3 members")
            assertTrue("Walkers" in titles(ben) && "Walkers" in titles(cleo))
            assertEquals(setOf(me, cleo.id), runBlocking { ben.api.conversations() }.first { it.title == "Walkers" }.adminsKept.toSet())
            waitUntil { app.chats.state.value.orEmpty().any { it.title == "Walkers" } }

            compose.onNodeWithText("Walkers").click()
            waitFor("Who looks after it")
            compose.onNodeWithText("Edit group").click()
            type("Group name", "Hikers")
            compose.onNodeWithText("Save").click()
            waitUntil { "Hikers" in titles(ben) }
            compose.onNodeWithText("Write the rules").performClick()
            type("Rules", "Be kind")
            compose.onNodeWithText("Save the rules").click()
            waitFor("Be kind")
            compose.onNode(hasText("Make admin") and hasAnyAncestor(hasText("Ben Cole"))).click()
            waitUntil { compose.onAllNodesWithText("Admin").fetchSemanticsNodes().size == 3 }
            compose.onNode(hasText("Remove") and hasAnyAncestor(hasText("Cleo Park"))).click()
            waitUntil { compose.onAllNodesWithText("Cleo Park").fetchSemanticsNodes().isEmpty() }
            assertTrue("Hikers" !in titles(cleo))
        }
        // Ben, an admin now, adds Cleo back; she sees the group with its rules.
        val group = runBlocking { ben.api.conversations() }.first { it.title == "Hikers" }
        runBlocking { ben.api.addMembers(group.id, AddMembersRequest(arrayListOf(cleo.id))) }
        assertEquals("Be kind", runBlocking { cleo.api.conversations() }.first { it.title == "Hikers" }.rules)
    }

    @Test
    fun onlyAnAdminIsOfferedChangesAndNobodyRemovesTheOwnerOrThemselvesThere() {
        val me = Account.signIn(server, "+9929200000" + phones++, "Ada Lane")
        val ben = Account(server, "+9929200000" + phones++, "Ben Cole", me)
        val cleo = Account(server, "+9929200000" + phones++, "Cleo Park", me)
        val group = runBlocking { ben.api.createGroup(CreateGroupRequest("Walkers", arrayListOf(me, cleo.id), "Be kind", emptyList())) }.id
        ActivityScenario.launch(MainActivity::class.java).use {
            openDetails("Walkers")
            waitFor("Be kind")
            // A member who is not an admin sees the group but is offered no change.
            listOf("Edit group", "Change the rules", "Add people", "Make admin", "Remove").forEach { compose.onNodeWithText(it).assertDoesNotExist() }
            // A rename made elsewhere shows while the details are open (the hub says the chat changed).
            runBlocking { ben.api.rename(group, RenameConversationRequest("Ramblers")) }
            waitFor("Ramblers")
            compose.onNodeWithContentDescription("Back").click()
        }
        runBlocking { ben.api.setAdmin(group, me, SetAdminRequest(true)) }
        ActivityScenario.launch(MainActivity::class.java).use {
            openDetails("Ramblers")
            waitFor("Add people")
            // As an admin: only Cleo's row can be removed, not the owner's or one's own.
            assertEquals(1, compose.onAllNodesWithText("Remove").fetchSemanticsNodes().size)
            compose.onNode(hasText("Remove") and hasAnyAncestor(hasText("Cleo Park"))).assertExists()
        }
    }

    @Test
    fun anAdminSetsTheGroupsPhotoFromTheGalleryAndRemovesIt() {
        val me = Account.signIn(server, "+9929200000" + phones++, "Ada Lane")
        val ben = Account(server, "+9929200000" + phones++, "Ben Cole", me)
        val cleo = Account(server, "+9929200000" + phones++, "Cleo Park", me)
        runBlocking { app.api.messenger.createGroup(CreateGroupRequest("Walkers", arrayListOf(ben.id, cleo.id), null, emptyList())) }
        // A blue picture: the group's photo, and Ben's own.
        val picture = File(app.cacheDir, "group-picked.jpg")
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(80, 120, 200)) }
            .let { bitmap -> picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        val benPhoto = runBlocking { ben.api.setPhoto(MultipartBody.Part.createFormData("file", "ben.jpg", picture.asRequestBody("image/jpeg".toMediaType()))) }.photoUrl
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openDetails("Walkers")
            waitFor("Edit group")
            compose.onNodeWithText("Edit group").click()
            compose.onNodeWithText("Change group photo").click()
            // The system photo picker can't run here: answer it with the picture.
            scenario.onActivity { activity ->
                val request = shadowOf(activity).nextStartedActivityForResult
                activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            }
            waitFor("Remove photo")
            val groupPhoto = runBlocking { ben.api.conversations() }.first { it.title == "Walkers" }.photoUrl
            assertNotNull(groupPhoto)
            // The photos load where they show: the group's over its name, Ben's in the member list,
            // the group's in the chat list (there alone, once the image cache is emptied).
            waitUntil { loaded(groupPhoto) && loaded(benPhoto) }
            compose.onNodeWithContentDescription("Back").click()
            waitFor("3 members")
            app.imageLoader.memoryCache?.clear()
            compose.onNodeWithContentDescription("Back").click()
            waitUntil { loaded(groupPhoto) }
            compose.onNodeWithText("Walkers").click()
            waitFor("3 members")
            compose.onNodeWithText("Walkers").click()
            waitFor("Edit group")
            compose.onNodeWithText("Edit group").click()
            waitFor("Remove photo")
            compose.onNodeWithText("Remove photo").click()
            waitFor("Change group photo")
            assertNull(runBlocking { ben.api.conversations() }.first { it.title == "Walkers" }.photoUrl)
        }
    }

    /** Whether the picture at [url] (a path on the server) is in the app's image cache, loaded for a screen that shows it. */
    private fun loaded(url: String?) = app.imageLoader.memoryCache?.keys.orEmpty().any { it.key == Api.resolveUrl(url) }
}
