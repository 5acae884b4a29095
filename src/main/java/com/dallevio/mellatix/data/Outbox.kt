/*
 * Queues outgoing chat messages and their attachments, then sends them one at a time. enqueue adds
 * a posting to pending and to the waiting channel and starts the transfer foreground service;
 * drain takes postings off the channel and passes each to send. send compresses eligible videos,
 * uploads each item through upload as a multipart request wrapped in Watched to track byte
 * progress, caches the local copies under the returned ids, and then posts the message. Each
 * result is emitted on events as Gone or Stuck, while pending and uploaded show which postings are
 * queued and how many items of each have been uploaded.
 */
package com.dallevio.mellatix.data

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.transfer.TransferService
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

class Outbox(
    private val context: Context,
    private val api: Api,
) {
    /**
     * The scope pairs a SupervisorJob with the IO dispatcher, so one failing child does not cancel
     * its siblings.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The channel is unlimited, so trySend in enqueue never fails for lack of room.
     */
    private val waiting = Channel<Posting>(Channel.UNLIMITED)
    /**
     * tryEmit never suspends. If a collector falls more than 64 events behind, tryEmit returns
     * false and that Gone or Stuck event is lost.
     */
    private val _events = MutableSharedFlow<Posted>(extraBufferCapacity = 64)
    val events: SharedFlow<Posted> = _events
    private val _pending = MutableStateFlow(emptyList<Posting>())
    val pending: StateFlow<List<Posting>> = _pending
    /**
     * Maps a clientMessageId to the number of its items uploaded so far. send writes it and remove
     * clears it.
     */
    private val _uploaded = MutableStateFlow(emptyMap<String, Int>())
    val uploaded: StateFlow<Map<String, Int>> = _uploaded

    /**
     * Sends queued postings one after another on the caller's coroutine and returns as soon as the
     * channel is empty. The count passed to onCount still includes the posting about to be sent,
     * because a posting leaves pending only when send finishes.
     */
    suspend fun drain(onCount: (Int) -> Unit) {
        while (true) {
            val posting = waiting.tryReceive().getOrNull() ?: return
            onCount(_pending.value.size)
            send(posting)
        }
    }

    /**
     * Matches on clientMessageId, so every pending entry with that id is dropped, not just this
     * instance.
     */
    fun remove(posting: Posting) {
        _uploaded.value = _uploaded.value - posting.clientMessageId
        _pending.update { list -> list.filter { it.clientMessageId != posting.clientMessageId } }
    }

    /**
     * Stores local copies of just-uploaded media under the server id. The when takes the first
     * matching branch, so "video-note.mp4" is kept as "mp4" plus a non-empty jpg thumbnail, not as
     * "video". Waveform and duration are kept for every Carried item, whatever its kind.
     */
    suspend fun keepUploadedMedia(id: String, outgoing: Outgoing, single: Boolean) {
        val cache = MellatixApp.instance.media
        when (outgoing) {
            is Outgoing.Spoken -> {
                cache.keep(id, "m4a", outgoing.recording.file)
                cache.keepWaveform(id, outgoing.recording.waveform)
            }
            is Outgoing.Carried -> {
                val file = outgoing.prepared
                when {
                    file.name == "video-note.mp4" -> {
                        cache.keep(id, "mp4", file.file)
                        file.thumbnail?.takeIf { it.isNotEmpty() }?.let {
                            cache.keep(id, "jpg", it)
                        }
                    }
                    file.isVideo -> cache.keep(id, "video", file.file)
                    file.isAudio -> cache.keep(id, "audio", file.file)
                    file.kind == "image" || listOf(
                        "jpg", "jpeg", "png", "webp", "gif"
                    ).contains(file.extension) -> cache.keep(id, "file-preview", file.file)
                }
                cache.keepWaveform(id, file.waveform)
                cache.keepDuration(id, file.durationMs)
            }
            is Outgoing.Picture -> {
                outgoing.prepared.thumbnail?.let { SentPictures.putThumbnail(id, it) }
                // A picture's full file is kept only when it is sent alone or has no thumbnail.
                // These are exactly the cases where send's cleanup leaves the picture file in
                // place.
                if (single || outgoing.prepared.thumbnail == null) {
                    SentPictures.putFullFile(outgoing.prepared.file, id)
                }
            }
        }
        // A video's thumbnail also goes into SentPictures, in addition to whatever the cache kept
        // above.
        if (outgoing is Outgoing.Carried && outgoing.prepared.isVideo) {
            outgoing.prepared.thumbnail?.let { SentPictures.putThumbnail(id, it) }
        }
    }

    /**
     * Returns a snapshot of pending at call time. It does not follow later changes.
     */
    fun pendingIn(conversationId: String) = _pending.value.filter { it.conversationId == conversationId }

    /**
     * Adds the posting to pending before it reaches the channel, so drain's count and the UI
     * already include it. The service is started with the application context, not the caller's.
     */
    fun enqueue(context: Context, posting: Posting) {
        _pending.update { it + posting }
        waiting.trySend(posting)
        val applicationContext = context.applicationContext
        ContextCompat.startForegroundService(
            applicationContext,
            Intent(context.applicationContext, TransferService::class.java)
        )
    }

    suspend fun send(posting: Posting) {
        var uploadedBytes = 0L
        val ids = ArrayList<String>()
        // The progress key is derived from the clientMessageId. Calling start, then finish or
        // reset, brackets a single attempt.
        val progress = MellatixApp.instance.media.progressFor("send:" + posting.clientMessageId)
        progress.start()
        var current = posting
        var reportedBytes = 0L
        // Any exception from compression, upload or the final request ends in onFailure.
        runCatching {
            // Videos that still have to be compressed before they are uploaded
            val videos = posting.items.filterIsInstance<Outgoing.Carried>()
                .filter {
                    // A video is compressed only if it has a duration and is neither HD nor
                    // already quality-prepared.
                    it.prepared.run { isVideo && durationMs != null && !isHd && !isQualityPrepared }
                }
            val items = posting.items.toMutableList()
            // Compression fills the first 20% of the bar. For example, with two videos, index 1 at
            // fraction 0.5 gives (1 + 0.5) / 2 × 0.2 = 0.15.
            videos.forEachIndexed { index, carried ->
                val video = MediaQuality.compress(
                    context,
                    Uri.fromFile(carried.prepared.file)
                ) { fraction ->
                    progress.setProgress((index + fraction) / videos.size * 0.2f)
                }
                // Positions come from the unmodified posting.items, and items only has entries
                // replaced, so indexes stay aligned.
                // compress names its file after the prepared copy (file-<uuid>.mp4); the video goes
                // out under the name it was picked with.
                items[posting.items.indexOf(carried)] = Outgoing.Carried(carried.id, PreparedFile.copy(video, carried.prepared.name, null, false, false, 0x1FFD))
                // Toast must be shown from the main thread, and this code runs on IO.
                if (video.isHd) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, "Video sent without compression", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            current = Posting.withItems(posting, items)
            // The compressed items replace the queued posting in pending, so observers see the
            // files that are actually being uploaded.
            _pending.update { list -> list.map { if (it.clientMessageId == posting.clientMessageId) current else it } }
            // Share of the progress bar taken by video compression
            val prepared = if (videos.isEmpty()) 0.0f else 0.2f
            for (outgoing in current.items) {
                // The callback gives the bytes sent for the current item only; uploadedBytes adds
                // the items already finished. For example, with prepared 0.2, 50 of 100 total
                // bytes gives 0.2 + 0.8 × 0.5 = 0.6. When there are no videos, prepared is 0 and
                // upload uses the whole bar.
                val id = upload(current, outgoing) { sent ->
                    val done = uploadedBytes + sent
                    // Repeated byte counts are skipped, so progress changes only when more data
                    // has been written.
                    if (done != reportedBytes) {
                        reportedBytes = done
                        val total = current.items.sumOf { sizeOf(it) }
                        if (total > 0) {
                            progress.setProgress(prepared + (1 - prepared) * done / total)
                        }
                    }
                }
                keepUploadedMedia(id, outgoing, current.items.size == 1)
                // ids follow the order of current.items, and the message lists its attachments in
                // that order.
                ids.add(id)
                _uploaded.value = _uploaded.value + (posting.clientMessageId to ids.size)
                uploadedBytes += sizeOf(outgoing)
            }
            val service = api.messenger
            val request = SendMessageRequest(
                posting.body,
                posting.clientMessageId,
                posting.replyToMessageId,
                ids.takeIf { it.isNotEmpty() },
                posting.place,
                posting.sticker,
                posting.gif,
            )
            service.send(posting.conversationId, request)
        }.onSuccess { message ->
            progress.finish()
            // This covers both the originals and the compressed copies. Items that were not
            // replaced appear twice, and File.delete simply returns false the second time.
            for (outgoing in posting.items + current.items) {
                when {
                    outgoing is Outgoing.Spoken -> outgoing.recording.file.delete()
                    outgoing is Outgoing.Carried -> outgoing.prepared.file.delete()
                    outgoing is Outgoing.Picture && current.items.size > 1 ->
                        if (outgoing.prepared.thumbnail != null) outgoing.prepared.file.delete()
                }
            }
            remove(posting)
            _events.tryEmit(Posted.Gone(message, posting.clientMessageId))
        }.onFailure { e ->
            progress.reset()
            remove(posting)
            _events.tryEmit(Posted.Stuck(posting.clientMessageId, Api.errorMessage(e)))
        }
    }

    suspend fun upload(posting: Posting, outgoing: Outgoing, onPushed: (Long) -> Unit): String {
        val textPlain = "text/plain".toMediaType()
        return when (outgoing) {
            is Outgoing.Picture -> {
                val service = api.messenger
                val conversationId = posting.conversationId
                val photo = outgoing.prepared
                // Drops the extension, replaces \ / : * ? " < > | with underscores, and trims
                // spaces and trailing dots. For example, "My: pic?.png" becomes "My_ pic_.jpg",
                // and "..." ends up empty and falls back to "photo.jpg".
                val newName = photo.name?.let { name ->
                    Pattern.compile("[\\\\/:*?\"<>|]")
                        .matcher(name.substringBeforeLast('.', name))
                        .replaceAll("_")
                        .trim()
                        .trimEnd('.')
                }
                val fileName = newName?.takeIf(String::isNotEmpty)?.plus(".jpg") ?: "photo.jpg"
                // Only the file bytes are wrapped in Watched, so progress counts file data and not
                // multipart headers or the other parts.
                val filePart = MultipartBody.Part.createFormData(
                    "file",
                    fileName,
                    Watched(photo.file.asRequestBody("image/jpeg".toMediaType()), onPushed)
                )
                val kind = "image".toRequestBody(textPlain)
                val width = photo.width.toString().toRequestBody(textPlain)
                val height = photo.height.toString().toRequestBody(textPlain)
                val original = photo.isHd.toString().toRequestBody(textPlain)
                val posterPart = photo.thumbnail?.takeIf { it.isNotEmpty() }?.let {
                    MultipartBody.Part.createFormData(
                        "poster",
                        "poster.jpg",
                        it.toRequestBody("image/jpeg".toMediaType())
                    )
                }
                // A picture leaves duration, waveform and file name null; these positions match
                // the named arguments in the Carried call below.
                service.upload(
                    conversationId,
                    filePart,
                    kind,
                    width,
                    height,
                    null, null, null, posterPart,
                    original,
                ).id
            }
            is Outgoing.Spoken -> {
                val service = api.messenger
                val conversationId = posting.conversationId
                val recording = outgoing.recording
                val filePart = MultipartBody.Part.createFormData(
                    "file",
                    "voice.m4a",
                    Watched(recording.file.asRequestBody("audio/mp4".toMediaType()), onPushed)
                )
                // Voice notes send a fixed name and fill only the kind, duration and comma-joined
                // waveform slots.
                service.upload(
                    conversationId,
                    filePart,
                    "voice".toRequestBody(textPlain),
                    null, null, recording.durationMs.toString().toRequestBody(textPlain),
                    recording.waveform.joinToString(",").toRequestBody(textPlain), null, null, null,
                ).id
            }
            is Outgoing.Carried -> {
                val file = outgoing.prepared
                val service = api.messenger
                val conversationId = posting.conversationId
                val filePart = MultipartBody.Part.createFormData(
                    "file",
                    file.name,
                    Watched(file.file.asRequestBody(file.contentType.toMediaType()), onPushed)
                )
                val kind = file.kind.toRequestBody(textPlain)
                // Missing optional values become null parts, so those fields are left out of the
                // request.
                val width = file.width?.toString()?.toRequestBody(textPlain)
                val height = file.height?.toString()?.toRequestBody(textPlain)
                val duration = file.durationMs?.toString()?.toRequestBody(textPlain)
                val waveform = file.waveform?.joinToString(",")?.toRequestBody(textPlain)
                val fileName = file.name.toRequestBody(textPlain)
                val original = file.isHd.toString().toRequestBody(textPlain)
                // A poster is attached only for videos with a non-empty thumbnail.
                val posterPart = file.thumbnail?.takeIf { file.isVideo && it.isNotEmpty() }?.let {
                    MultipartBody.Part.createFormData(
                        "poster",
                        "poster.jpg",
                        it.toRequestBody("image/jpeg".toMediaType())
                    )
                }
                service.upload(
                    conversationId,
                    filePart,
                    kind,
                    width,
                    height,
                    duration,
                    waveform,
                    fileName,
                    posterPart,
                    original,
                ).id
            }
            else -> throw IllegalArgumentException("Unknown outgoing item: $outgoing")
        }
    }

    /**
     * Carried items use their recorded sizeBytes, and other items use the current file length.
     * send compares these totals with the bytes reported by Watched.
     */
    private fun sizeOf(outgoing: Outgoing): Long = when (outgoing) {
        is Outgoing.Picture -> outgoing.prepared.file.length()
        is Outgoing.Carried -> outgoing.prepared.sizeBytes
        is Outgoing.Spoken -> outgoing.recording.file.length()
        else -> throw IllegalArgumentException("Unknown outgoing item: $outgoing")
    }

    // Request body that reports how many bytes of the wrapped body have been written
    class Watched(private val inner: RequestBody, private val onPushed: (Long) -> Unit) :
        RequestBody() {
        /**
         * Delegating the length lets OkHttp compute the multipart Content-Length.
         */
        override fun contentLength(): Long = inner.contentLength()
        override fun contentType(): MediaType? = inner.contentType()
        /**
         * written is local, so each call to writeTo counts from zero.
         */
        override fun writeTo(sink: BufferedSink) {
            var written = 0L
            val counting = object : ForwardingSink(sink) {
                // Because of the buffer, this runs when buffered data reaches the underlying sink,
                // not on every small write by the inner body.
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    written += byteCount
                    onPushed(written)
                }
            }.buffer()
            inner.writeTo(counting)
            // The flush pushes the last buffered bytes through, which gives the final progress
            // report.
            counting.flush()
        }
    }

    companion object {
        /**
         * The checks run in order. For example, three items give "Sending 3 items", and a single
         * Carried video gives "Sending a video".
         */
        fun describe(items: List<Outgoing>) = when {
            items.isEmpty() -> "Sending a message"
            items.size > 1 -> "Sending ${items.size} items"
            items.first() is Outgoing.Picture -> "Sending a photo"
            items.first() is Outgoing.Spoken -> "Sending a voice message"
            (items.first() as? Outgoing.Carried)?.takeIf { it.prepared.isVideo } != null -> "Sending a video"
            (items.first() as? Outgoing.Carried)?.takeIf { p1 -> p1.prepared.isAudio } != null -> "Sending audio"
            else -> "Sending a file"
        }
    }
}
