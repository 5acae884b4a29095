package com.dallevio.mellatix.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Settings' Media and storage page, tried through MainActivity against the stand-in server. Its
 * effects run on the main thread: the page's figures are read with its controls held, and they are
 * let go there as on a device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MediaStorageTest : SettingsPages(mainThreadEffects = true) {
    @Test
    fun clearingCachedPhotosAndVideosFreesTheirBytes() {
        signIn("Ola Penn", "+992900000044")
        val photo = File(File(app.cacheDir, "media"), "p1.jpg")
        val video = File(photo.parentFile, "c1.mp4")
        val voice = File(photo.parentFile, "v1.ogg")
        ActivityScenario.launch(MainActivity::class.java).use {
            // Written once the app has started: the start clears the cache of a signed-out session.
            waitForText("Chats")
            photo.parentFile!!.mkdirs()
            photo.writeBytes(ByteArray(3 * 1048576))
            video.writeBytes(ByteArray(2 * 1048576))
            voice.writeBytes(ByteArray(1000))
            openPage("Media and storage")
            waitForText("Photos & previews")
            // The card reads out its figures: the cached total, then each kind with its size.
            val described = SemanticsMatcher("cached media") { node -> node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.startsWith("Cached media: ") && "Videos & round notes: 2 MB" in it } }
            compose.waitUntil(10_000) { compose.onAllNodes(described).fetchSemanticsNodes().isNotEmpty() }
            tap("Photos & previews")
            tap("Videos & round notes")
            tap("Clear selected")
            // Every file went, so nothing is said of files still in use (the image loader's cache goes
            // with the photos, so the count is 5 MB and whatever it held from before).
            val freed = Regex("Freed 5\\.\\d MB\\.")
            waitUntil { compose.onAllNodes(SemanticsMatcher("freed") { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { freed.matches(it.text) } }).fetchSemanticsNodes().isNotEmpty() }
            // The automatic cleanup's limit is kept as chosen (its choices take taps again once the figures are read).
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("1 GB") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasText("1 GB") and hasClickAction()).performScrollTo().performClick()
            waitUntil { app.media.policy.limitBytes == 1024 * 1048576L }
        }
        assertFalse(photo.exists() || video.exists())
        assertTrue(voice.exists())
    }
}
