package com.dallevio.mellatix.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import android.content.ContentValues
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.util.ReflectionHelpers
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import app.ui4.UploadOutgoing
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Outgoing
import com.dallevio.mellatix.data.WorkBatch
import com.dallevio.mellatix.data.SendMessageRequest
import device.MediaStoreStandIn
import device.VideoMetadataStandIn
import android.provider.MediaStore
import host.Host
import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import androidx.compose.ui.test.performTouchInput
import com.dallevio.mellatix.playback.PlaybackService
import java.time.Duration
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import playback.PlaybackHub
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Attachments in the chat screen against the stand-in server, with native graphics so pictures decode and encode. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MediaTest : HostTest() {
    /**
     * Kept on the companion rather than the instance, which JUnit creates anew for each test, so
     * numbers keep counting across the class's tests.
     */
    companion object {
        /**
         * Read then incremented at each use; starting at 10, the first two accounts get
         * "+992930000010" and "+992930000011".
         */
        var phones = 10
    }

    /**
     * Every poll of waitUntil calls Host.startTransfers before letting compose idle, and waitFor
     * goes through waitUntil, so both wait the same way for sends.
     */
    override fun settle() = Host.startTransfers()

    /**
     * Invokes the node's OnClick action directly instead of injecting a touch, so no gesture
     * position is involved.
     */
    private fun SemanticsNodeInteraction.click() = performSemanticsAction(SemanticsActions.OnClick)

    /**
     * Matches the node that has a long-click action and has the text somewhere below it: the whole
     * row, not the text node itself. onNode fails if this matches no node or more than one.
     */
    private fun longPress(text: String) = compose.onNode(hasAnyDescendant(hasText(text)) and SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick))
        .performSemanticsAction(SemanticsActions.OnLongClick)

    /**
     * Writes a solid-colour picture of the given size into the cache directory under name,
     * replacing a file of that name, and returns the file.
     */
    private fun png(name: String, width: Int, height: Int) = File(app.cacheDir, name).also { f ->
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(90, 140, 200)) }
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes written.
        f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Picks [item] from the attach menu and answers the system picker with [file]. */
    private fun attach(scenario: ActivityScenario<MainActivity>, item: String, file: File) = attach(scenario, item, Uri.fromFile(file))

    /** Picks [item] from the attach menu and answers the system picker with [uri]. */
    private fun attach(scenario: ActivityScenario<MainActivity>, item: String, uri: Uri) {
        // The sequence needs the chat open with the composer showing its Attach button.
        compose.onNodeWithContentDescription("Attach").click()
        compose.onNodeWithText(item).click()
        // Lets the tap's handler run, so the picker launch has been recorded before it is read
        // below.
        compose.waitForIdle()
        // Robolectric's shadow records the launch without starting any activity. Taking the next
        // recorded request and dispatching RESULT_OK with the uri as data to its request code
        // feeds the pick to the launcher that asked.
        scenario.onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult
            activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent().setData(uri))
        }
    }

    @Test
    fun aPickedPhotoATextFileAndAnAudioFileAreSentAndShowOnBothSides() {
        // The value returned here is passed as the contact's owner when it is created.
        val me = Account.signIn(server, "+9929300000" + phones++, "Ada Lane")
        val ben = Account(server, "+9929300000" + phones++, "Ben Cole", me, "Send me the plan")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("Ben Cole")
            compose.onNodeWithText("Ben Cole").click()
            waitFor("Send me the plan")
            // Two picks in a row; each lands in the tray as its own item with a Remove control.
            attach(scenario, "Gallery", png("plan.png", 2000, 1000))
            attach(scenario, "Gallery", png("map.png", 1800, 900))
            waitUntil { compose.onAllNodesWithContentDescription("Remove").fetchSemanticsNodes().size == 2 }
            // HD chosen once the photos are in the tray prepares them again at their full size.
            compose.onNodeWithText("HD").click()
            // Send is pressed only once no indeterminate progress indicator remains, that is once
            // the re-preparation has finished.
            waitUntil { compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithContentDescription("Send").click()
            val notes = File(app.cacheDir, "notes.txt").apply { writeText("Milk, eggs, bread") }
            attach(scenario, "File", notes)
            waitFor("notes.txt")
            compose.onNodeWithContentDescription("Send").click()
            // Ben gets both; the app's bubbles turn into the server's copies.
            waitUntil { runBlocking { ben.api.messages(ben.chat, null, null, null, null) }.count { !it.attachments.isNullOrEmpty() } == 2 }
            val sent = runBlocking { ben.api.messages(ben.chat, null, null, null, null) }.flatMap { it.attachments.orEmpty() }
            assertEquals(setOf("Image", "File"), sent.map { it.kind }.toSet())
            val photos = sent.filter { it.kind == "Image" }
            // Full widths prove HD was applied: standard preparation brings a 2000 px wide picture
            // down to 1600, as the last test checks.
            assertEquals(setOf(2000, 1800), photos.map { it.width }.toSet())
            assertTrue(photos.all { it.isHd })
            val file = sent.single { it.kind == "File" }
            assertEquals("notes.txt", file.name)
            // "Milk, eggs, bread" is 17 ASCII characters, so 17 bytes; the bubble shows the same
            // figure as "17 B".
            assertEquals(17L, file.sizeBytes)
            // Bubbles show "Sending" until they are replaced by the server's copies; only after
            // that are the two photo bubbles counted.
            waitUntil { compose.onAllNodesWithContentDescription("Sending").fetchSemanticsNodes().isEmpty() }
            compose.onAllNodesWithContentDescription("Photo").assertCountEquals(2)
            compose.onNodeWithText("17 B").assertExists()
            // A picked audio file is sent under its name and size, and its bubble is the audio row
            // (name, play, waveform), not a file row.
            val song = File(app.cacheDir, "song.m4a").apply { writeBytes(ByteArray(4_096) { it.toByte() }) }
            attach(scenario, "Audio", song)
            waitFor("song.m4a")
            compose.onNodeWithContentDescription("Send").click()
            // The third message with attachments is the audio one, on top of the photos and the
            // file.
            waitUntil { runBlocking { ben.api.messages(ben.chat, null, null, null, null) }.count { !it.attachments.isNullOrEmpty() } == 3 }
            val audio = runBlocking { ben.api.messages(ben.chat, null, null, null, null) }.flatMap { it.attachments.orEmpty() }.single { it.name == "song.m4a" }
            assertEquals(4_096L, audio.sizeBytes)
            waitUntil { compose.onAllNodesWithContentDescription("Sending").fetchSemanticsNodes().isEmpty() }
            // A Play control appears only on the audio row, which distinguishes it from a plain
            // file row.
            compose.onNodeWithContentDescription("Play").assertExists()
        }
    }

    @Test
    fun aPhotoLeftInTheTrayIsDroppedWithItsFileWhenTheChatCloses() {
        val me = Account.signIn(server, "+9929300000" + phones++, "Ada Lane")
        Account(server, "+9929300000" + phones++, "Ben Cole", me, "Show me")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("Ben Cole")
            compose.onNodeWithText("Ben Cole").click()
            waitFor("Show me")
            attach(scenario, "Gallery", png("view.png", 40, 30))
            waitUntil { compose.onAllNodesWithContentDescription("Remove").fetchSemanticsNodes().isNotEmpty() }
            // Tray photos are prepared into cacheDir/outgoing with a "photo-" prefix; exactly one
            // must exist for this single pick.
            val prepared = File(app.cacheDir, "outgoing").listFiles().orEmpty().filter { it.name.startsWith("photo-") }
            assertEquals(1, prepared.size)
            compose.onNodeWithContentDescription("Back").click()
            // The list was taken before leaving, so single() still names the prepared file after
            // it is deleted.
            waitUntil { !prepared.single().exists() }
        }
    }

    @Test
    fun aReceivedFileIsSharedThroughTheFileProviderAndSavedToDownloads() {
        MediaStoreStandIn.install()
        val me = Account.signIn(server, "+9929300000" + phones++, "Ada Lane")
        val ben = Account(server, "+9929300000" + phones++, "Ben Cole", me)
        // "Agenda: plans" is 13 bytes, the size the Downloads row must record.
        ben.sendFile(File(app.cacheDir, "agenda.txt").apply { writeText("Agenda: plans") }, "file", "text/plain")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Ben Cole")
            compose.onNodeWithText("Ben Cole").click()
            waitFor("agenda.txt")
            // The first Share fetches the file; once it is cached, Share opens the chooser. A long
            // press on the file row itself opens the sheet.
            compose.onNodeWithText("agenda.txt").performSemanticsAction(SemanticsActions.OnLongClick)
            compose.onNodeWithText("Share").click()
            waitUntil { ShadowToast.getTextOfLatestToast() == "Item loaded. Tap Share again." }
            // The sheet closed after the first Share, so it is reopened with a long press on the
            // row.
            longPress("agenda.txt")
            compose.onNodeWithText("Share").click()
            // The chooser is started through the application context, so it is read from the
            // application's shadow.
            waitUntil { shadowOf(app as Application).peekNextStartedActivity() != null }
            val chooser = shadowOf(app as Application).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            @Suppress("DEPRECATION") val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("content://com.dallevio.mellatix.files/cache/share/", stream.toString().substringBeforeLast('/').substringBeforeLast('/') + "/")
            // Reading the stream back through the content resolver proves the provider serves the
            // cached file.
            assertEquals("Agenda: plans", app.contentResolver.openInputStream(stream)!!.reader().readText())

            longPress("agenda.txt")
            compose.onNodeWithText("Save to Downloads").click()
            // The share toast is still the latest one, so this waits for the save to post its own
            // toast before checking it.
            waitUntil { ShadowToast.getTextOfLatestToast() != "Item loaded. Tap Share again." }
            assertEquals("Saved to Downloads", ShadowToast.getTextOfLatestToast())
            app.contentResolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { c ->
                assertTrue(c.moveToFirst())
                assertEquals("agenda.txt", c.getString(1))
                assertEquals(0, c.getInt(3))
                assertEquals(13L, c.getLong(4))
            }

            // A tap on the file row opens it with another app.
            compose.onNodeWithText("agenda.txt").click()
            waitUntil { shadowOf(app as Application).peekNextStartedActivity() != null }
            val opened = shadowOf(app as Application).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, opened.action)
            @Suppress("DEPRECATION") val view = opened.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_VIEW, view.action)
            // The view intent keeps the MIME type the file was uploaded with.
            assertEquals("text/plain", view.type)
            assertEquals("Agenda: plans", app.contentResolver.openInputStream(view.data!!)!!.reader().readText())
        }
    }

    @Test
    @Config(shadows = [VideoMetadataStandIn::class])
    fun aPickedVideoIsSentAndPlaysInTheViewerWithTheSessionsToken() {
        // The gallery hands back a video of the phone's media store; the phone's media reader knows its
        // size, length and first frame, and the host's MediaPlayer that it runs five seconds.
        MediaStoreStandIn.install()
        val bytes = ByteArray(2_048) { it.toByte() }
        val clip = app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "walk.mp4")
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        })!!
        app.contentResolver.openOutputStream(clip)!!.use { it.write(bytes) }
        VideoMetadataStandIn.add(bytes, 640, 360, 5_000, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888))
        // Any MediaPlayer data source now reports a 5,000 ms duration, so the viewer's total reads
        // 0:05.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5_000, 0) }
        val me = Account.signIn(server, "+9929300000" + phones++, "Ada Lane")
        val ben = Account(server, "+9929300000" + phones++, "Ben Cole", me, "Film it")
        // Ben's photo is sent first, so the video is the second of two media items and the viewer
        // opens at "2 of 2".
        ben.sendFile(png("hill.png", 40, 30), "image", "image/png")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("Ben Cole")
            compose.onNodeWithText("Ben Cole").click()
            waitFor("Film it")
            attach(scenario, "Gallery", clip)
            waitFor("walk.mp4")
            compose.onNodeWithContentDescription("Send").click()
            // Compression runs Media3 on the host's clock, which moves only when told; it can't read
            // these bytes, so the video goes at full size, with its poster, size and length.
            waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); runBlocking { ben.api.messages(ben.chat, null, null, null, null) }.count { !it.attachments.isNullOrEmpty() } == 2 }
            val video = runBlocking { ben.api.messages(ben.chat, null, null, null, null) }.flatMap { it.attachments.orEmpty() }.single { it.kind == "Video" }
            // Compared as one list so a mismatch shows all seven fields at once, in the order
            // given.
            assertEquals(listOf("Video", "walk.mp4", 2_048L, 640, 360, 5_000, true), video.run { listOf(kind, name, sizeBytes, width, height, durationMs, isHd) })
            assertTrue(video.posterUrl != null)
            assertEquals("Video sent without compression", ShadowToast.getTextOfLatestToast())
            waitUntil { compose.onAllNodesWithContentDescription("Sending").fetchSemanticsNodes().isEmpty() }
            // A tap on its bubble opens the viewer at it, after Ben's photo; its VideoView streams the
            // server's copy with the session's token.
            compose.onNodeWithContentDescription("Video").click()
            waitFor("2 of 2")
            lateinit var player: VideoView
            scenario.onActivity { activity ->
                fun find(v: View): VideoView? = v as? VideoView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
                player = find(activity.window.decorView)!!
            }
            // VideoView stores the uri and headers given to setVideoURI in its private fields mUri
            // and mHeaders; reflection reads them to check the absolute server URL and bearer
            // token.
            assertEquals(Uri.parse(server.baseUrl() + video.url), ReflectionHelpers.getField<Uri>(player, "mUri"))
            assertEquals(mapOf("Authorization" to "Bearer " + app.session.accessToken), ReflectionHelpers.getField<Map<String, String>>(player, "mHeaders"))
            // Prepared, it plays; Pause pauses it and Play starts it again; a failure says so.
            val media = MediaPlayer().apply { setDataSource(video.url); prepare() }
            // The shadow never prepares on its own, so the prepared callback is fired by hand to
            // start playback.
            shadowOf(player).onPreparedListener.onPrepared(media)
            waitFor("0:05")
            assertEquals(ShadowVideoView.START, shadowOf(player).currentVideoState)
            compose.onNodeWithContentDescription("Pause").click()
            assertEquals(ShadowVideoView.PAUSE, shadowOf(player).currentVideoState)
            compose.onNodeWithContentDescription("Play").click()
            assertEquals(ShadowVideoView.START, shadowOf(player).currentVideoState)
            // A tap on the seek bar moves the video there; a drag shows the time dragged to and seeks
            // only when let go; the total stays.
            val bar = compose.onNodeWithContentDescription("Seek bar")
            // A tap at the bar's middle gives half of 5,000 ms, 2,500 ms, shown truncated to whole
            // seconds as 0:02.
            bar.performTouchInput { down(percentOffset(0.5f, 0.5f)); up() }
            waitFor("0:02")
            assertEquals(2_500, player.currentPosition)
            // The drag ends at 90 %, 4,500 ms, so the label reads 0:04. The player stays at 2,500
            // while the finger is down.
            bar.performTouchInput { down(percentOffset(0.1f, 0.5f)); moveTo(percentOffset(0.5f, 0.5f)); moveTo(percentOffset(0.9f, 0.5f)) }
            waitFor("0:04")
            assertEquals(2_500, player.currentPosition)
            bar.performTouchInput { up() }
            // Releasing commits the seek to 4,500 ms.
            waitUntil { player.currentPosition == 4_500 }
            compose.onNodeWithText("0:04").assertExists()
            compose.onNodeWithText("0:05").assertExists()
            // The error callback is fired by hand; the viewer must show the playback failure
            // message.
            shadowOf(player).onErrorListener.onError(media, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
            waitFor("This message couldn't be played.")
            // A swipe pages back to the photo.
            compose.onRoot().performTouchInput { swipeRight() }
            waitFor("1 of 2")
        }
    }

    /** Ben uploads [file] as [kind] to his chat and sends it. */
    private fun Account.sendFile(file: File, kind: String, type: String) = runBlocking {
        // The multipart part name is "file" and carries the file's own name and the given MIME
        // type.
        val part = MultipartBody.Part.createFormData("file", file.name, file.readBytes().toRequestBody(type.toMediaType()))
        // Upload sends the kind and file name as text parts, leaving the other optional parts
        // null.
        val uploaded = api.upload(chat, part, kind.toRequestBody(), null, null, null, null, file.name.toRequestBody(), null, null)
        // A message with empty text and a random client id that carries only the uploaded
        // attachment.
        api.send(chat, SendMessageRequest("", UUID.randomUUID().toString(), null, listOf(uploaded.id), null, null, null))
    }

    @Test
    @OptIn(coil.annotation.ExperimentalCoilApi::class)
    fun aTappedPhotoOpensTheViewerAtItsPlaceAmongTheChatsPhotos() {
        val me = Account.signIn(server, "+9929300000" + phones++, "Ada Lane")
        val ben = Account(server, "+9929300000" + phones++, "Ben Cole", me, "Two views")
        ben.sendFile(png("hill.png", 40, 30), "image", "image/png")
        ben.sendFile(png("lake.png", 40, 30), "image", "image/png")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Ben Cole")
            compose.onNodeWithText("Ben Cole").click()
            waitUntil { compose.onAllNodesWithContentDescription("Photo").fetchSemanticsNodes().size == 2 }
            // The bubbles' photos are on disk; with the disk emptied, the photo behind the one shown
            // comes back to it while the viewer is open (its thumbnails are fetched ahead).
            val disk = app.imageLoader.diskCache!!
            // Maps each attachment's name to its absolute URL, which is the key the disk cache
            // stores it under.
            val urls = runBlocking { ben.api.messages(ben.chat, null, null, null, null) }.flatMap { it.attachments.orEmpty() }
                .associate { it.name to Api.resolveUrl(it.url)!! }
            // A snapshot exists only for a cached key; it is closed at once so the entry is not
            // held open.
            fun onDisk(name: String) = disk.openSnapshot(urls.getValue(name))?.also { it.close() } != null
            waitUntil { onDisk("hill.png") && onDisk("lake.png") }
            // Emptied only after both photos are confirmed on disk, so any later disk entry comes
            // from the viewer.
            disk.clear()
            // The newest photo is at the bottom of the list, the second of the chat's two.
            compose.onAllNodesWithContentDescription("Photo")[0].click()
            waitFor("2 of 2")
            // Only the other photo, hill.png, is awaited: it returns to disk while the viewer
            // shows lake.png.
            waitUntil { onDisk("hill.png") }
            compose.onNodeWithContentDescription("Close").click()
            waitUntil { compose.onAllNodesWithText("2 of 2").fetchSemanticsNodes().isEmpty() }
            // The viewer's sheet replies to the shown photo's message, and the viewer closes.
            compose.onAllNodesWithContentDescription("Photo")[0].click()
            waitFor("2 of 2")
            compose.onNodeWithContentDescription("What to do with this").click()
            compose.onNodeWithText("Reply").click()
            waitFor("Reply to Ben Cole")
            // Choosing Reply must have closed the viewer, so its counter is gone.
            assertTrue(compose.onAllNodesWithText("2 of 2").fetchSemanticsNodes().isEmpty())
            // A long press on a photo itself opens the message's sheet.
            compose.onAllNodesWithContentDescription("Photo")[0].performSemanticsAction(SemanticsActions.OnLongClick)
            waitFor("Save to Downloads")
        }
    }

    @Test
    fun aHeldMicrophoneRecordsAVoiceMessageThatIsSentAndPlaysWithItsNotification() {
        // Granted before the screen opens, so holding the microphone records without asking.
        shadowOf(app as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The host's MediaPlayer plays what it is told it holds: any file, three seconds long.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_000, 0) }
        val me = Account.signIn(server, "+9929300000" + phones++, "Ada Lane")
        val ben = Account(server, "+9929300000" + phones++, "Ben Cole", me, "Say it")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Ben Cole")
            compose.onNodeWithText("Ben Cole").click()
            waitFor("Say it")
            val mic = compose.onNodeWithContentDescription("Record a voice message")
            // A quick tap is too short to keep.
            mic.performTouchInput { down(center) }
            compose.onNodeWithContentDescription("Recording").performTouchInput { up() }
            waitFor("That was too short. Tap the microphone and speak for a bit longer.")
            mic.performTouchInput { down(center) }
            // While the finger is down, the looper's clock moves 2 s and 1 s of wall time passes.
            // The duration check below only asks for at least 700 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            Thread.sleep(1_000)
            compose.onNodeWithContentDescription("Recording").performTouchInput { up() }
            waitUntil { runBlocking { ben.api.messages(ben.chat, null, null, null, null) }.any { m -> m.attachments.orEmpty().any { it.kind == "Voice" } } }
            val voice = runBlocking { ben.api.messages(ben.chat, null, null, null, null) }.flatMap { it.attachments.orEmpty() }.single()
            assertEquals("Voice", voice.kind)
            // A voice attachment carries exactly 48 waveform samples.
            assertEquals(48, voice.waveform.size)
            assertTrue(voice.durationMs!! >= 700)
            waitUntil { compose.onAllNodesWithContentDescription("Sending").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithContentDescription("Play").click()
            // Robolectric records a started service but does not run it, so this waits for the
            // play intent.
            waitUntil { shadowOf(app as Application).peekNextStartedService()?.action == "mellatix.play" }
            val play = shadowOf(app as Application).nextStartedService
            // Builds the service with that intent and delivers onStartCommand with start id 1, as
            // the system would.
            Robolectric.buildService(PlaybackService::class.java, play).create().startCommand(0, 1)
            shadowOf(Looper.getMainLooper()).idle()
            // Read by the id 7302 and checked for its channel.
            val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(7302)
            assertEquals("media_playback", notification.channelId)
            waitUntil { PlaybackHub.controller.state.value.playing() }
            compose.onNodeWithContentDescription("Pause").click()
            waitUntil { !PlaybackHub.controller.state.value.playing() }
            // A tap on the waveform's middle seeks the loaded clip to half its length.
            compose.onNodeWithContentDescription("Waveform", useUnmergedTree = true).performTouchInput { down(center); up() }
            waitUntil { PlaybackHub.controller.state.value.position() == voice.durationMs!! / 2 }
            // A drag along it seeks as it goes (before the finger is lifted): from the middle to three quarters.
            val waveform = compose.onNodeWithContentDescription("Waveform", useUnmergedTree = true)
            waveform.performTouchInput { down(center); moveTo(percentOffset(0.6f, 0.5f)); moveTo(percentOffset(0.75f, 0.5f)) }
            // Allowed to be off by a fiftieth of the duration. For a 1,000 ms clip the position
            // must be within 750 ± 20 before the finger lifts.
            waitUntil { kotlin.math.abs(PlaybackHub.controller.state.value.position() - voice.durationMs!! * 3 / 4) <= voice.durationMs!! / 50 }
            waveform.performTouchInput { up() }
            // Play resumes the loaded clip from there: no new start of the service, no restart at 0.
            compose.onNodeWithContentDescription("Play").click()
            waitUntil { PlaybackHub.controller.state.value.playing() }
            // No new start was recorded, so resuming reused the loaded clip rather than starting
            // the service again.
            assertEquals(null, shadowOf(app as Application).peekNextStartedService())
            assertTrue(PlaybackHub.controller.state.value.position() >= voice.durationMs!! / 2)
            compose.onNodeWithContentDescription("Pause").assertExists()
            // A clip whose file can't be read ends playback rather than the app.
            val gone = File(app.cacheDir, "gone.m4a").path
            // The shadow player throws this IOException when given that path as its data source.
            ShadowMediaPlayer.addException(DataSource.toDataSource(gone), java.io.IOException("No such file"))
            // The earlier play intent plus a path extra, delivered with start id 2; the assertion
            // after it expects no media to be left loaded.
            Robolectric.buildService(PlaybackService::class.java, Intent(play).putExtra("path", gone)).create().startCommand(0, 2)
            assertEquals(null, PlaybackHub.controller.state.value.mediaId())
            // Leaving the chat while the microphone is held lets the recording and its file go.
            mic.performTouchInput { down(center) }
            // A held microphone writes its recording into the cache directory under a "voice"
            // prefix.
            waitUntil { app.cacheDir.list()!!.any { it.startsWith("voice") } }
            compose.onNodeWithContentDescription("Back").click()
            // Leaving the chat mid-recording must delete that file.
            waitUntil { app.cacheDir.list()!!.none { it.startsWith("voice") } }
        }
    }

    /** Prepares [file] for the tray as UploadOutgoing does for a pick; returns the tray and the error. */
    private fun prepare(file: File, label: String, hd: Boolean): Pair<List<Outgoing>, String?> {
        // A fresh tray and error state per call, so separate calls don't share results.
        val tray = mutableStateListOf<Outgoing>()
        val error = mutableStateOf<String?>(null)
        runBlocking {
            // Run to completion under runBlocking, so the tray and error are final when read.
            UploadOutgoing(WorkBatch(), mutableStateOf(hd), mutableStateOf(0), Mutex(), label, app, Uri.fromFile(file), tray, error)
        }
        // The tray is copied so the result doesn't change if the state list does.
        return tray.toList() to error.value
    }

    @Test
    fun photosAreScaledToTheQualityChosenAndFilesPastFiftyMegabytesAreRefused() {
        val wide = png("wide.png", 2000, 1000)
        val standard = prepare(wide, "image", false).first.single() as Outgoing.Picture
        // 2000 px wide scales to 1600 at standard quality.
        assertEquals(1600, standard.prepared.width)
        val hd = prepare(wide, "image", true).first.single() as Outgoing.Picture
        // HD keeps the full 2000 px width and marks the picture as HD.
        assertEquals(2000, hd.prepared.width)
        assertTrue(hd.prepared.isHd)

        val big = File(app.cacheDir, "big.bin")
        // Sets the length to one byte past 50 MB (52,428,801 bytes) without writing any data.
        RandomAccessFile(big, "rw").use { it.setLength(50L * 1024 * 1024 + 1) }
        val (tray, error) = prepare(big, "file", false)
        assertTrue(tray.isEmpty())
        // The file is refused before reaching the tray, and the error names the 50 MB limit.
        assertEquals("That's larger than 50 MB.", error)
    }
}
