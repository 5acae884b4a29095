/*
 * Produces size-limited thumbnail bitmaps for attachments and local files. Each request first
 * checks an in-memory LRU cache. On a miss it decodes through Coil from disk, a poster URL or a
 * fetched video. Each memory key has its own mutex, so concurrent requests for one key decode
 * once. A shared two-permit semaphore limits how many decodes run at the same time. Failed
 * attachment keys get a timed backoff. Attachment thumbnails decoded from any other source are
 * also written to disk as JPEG under a size-specific name, which the next load reads first.
 */
package com.dallevio.mellatix.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.LruCache
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Scale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import coil.request.videoFrameMillis
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class VideoThumbnails(
    private val context: Context,
    private val loader: ImageLoader,
    private val media: MediaCache
) {
    companion object {
        /**
         * The key holds both the id and the target size, so an id "a1" at 320x180 gives
         * "a1:320x180", and each size caches separately.
         */
        private fun memoryKey(id: String, size: ThumbnailSizing.Size): String = "$id:${size.width}x${size.height}"
    }

    /**
     * The 24 MiB budget is counted in bytes, because sizeOf reports each bitmap's allocation size.
     */
    private val memory = object : LruCache<String, Bitmap>(24 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.allocationByteCount
    }
    /**
     * Each memory key gets one mutex, created on first use and kept in this map.
     */
    private val locks = ConcurrentHashMap<String, Mutex>()
    /**
     * Maps a key to a System.nanoTime deadline; until that deadline passes, load returns null for
     * the key.
     */
    private val failures = ConcurrentHashMap<String, Long>()
    /**
     * No more than two decodes run at once, across all keys and both load methods.
     */
    private val decoders = Semaphore(2)
    private val persisted = AtomicInteger()
    /**
     * The size is part of the name, so each thumbnail size is stored as its own file.
     */
    private fun cacheFileName(size: ThumbnailSizing.Size): String = "thumb-v3-${size.width}x${size.height}.jpg"

    /**
     * Returns null for any non-cancellation failure. When transform is set, it asks for the frame
     * at 1000 ms and uses ResultOptionsFactory as the decoder.
     */
    private suspend fun decode(source: Any?, thumbSize: ThumbnailSizing.Size, transform: Boolean): Bitmap? = try {
        val request = ImageRequest.Builder(context).data(source)
            .size(thumbSize.width, thumbSize.height).scale(Scale.FIT).precision(Precision.INEXACT)
            .allowHardware(false).memoryCachePolicy(CachePolicy.DISABLED).apply {
                if (transform) {
                    videoFrameMillis(1000)
                    decoderFactory(ResultOptionsFactory())
                }
            }.build()

        (loader.execute(request).drawable as? BitmapDrawable)?.bitmap?.let { source ->
            val scaled = ThumbnailSizing.calculateSize(source.width, source.height, thumbSize.width, thumbSize.height)
            // INEXACT precision can return a larger bitmap. When calculateSize gives other
            // dimensions, the frame is rescaled and the original is recycled, since only the copy
            // is returned.
            if (source.width == scaled.width && source.height == scaled.height) {
                source
            } else {
                Bitmap.createScaledBitmap(source, scaled.width, scaled.height, true).also {
                    source.recycle()
                }
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still cancels instead of the call being
        // treated as a failed decode.
        throw e
    } catch (e: Exception) {
        null
    }

    /**
     * Only the memory cache and the failure backoffs are reset; the disk files and the mutexes
     * stay.
     */
    fun clear() {
        memory.evictAll()
        failures.clear()
    }

    suspend fun load(attachment: Attachment, width: Int, height: Int): Bitmap? = withContext(Dispatchers.IO) {
        val thumbSize = ThumbnailSizing.calculateSize(attachment.width ?: 0, attachment.height ?: 0, width, height)
        val key = memoryKey(attachment.id, thumbSize)
        memory[key]?.let { return@withContext it }
        val lock = locks.getOrPut(key) { Mutex() }
        lock.withLock {
            // This second check catches a bitmap stored by the coroutine that held the lock while
            // this one waited.
            memory[key]?.let { return@withContext it }
            // Recently failed keys are not retried until their backoff deadline passes
            if ((failures[key] ?: 0L) > System.nanoTime()) return@withContext null
            decoders.withPermit {
                val stableFile = media.ready(attachment.id, cacheFileName(thumbSize), null)
                // Sources are tried in order: the stored thumbnail, then a cached full jpg, then
                // the poster URL, then the video or file preview.
                var decoded = stableFile?.let { decode(it, thumbSize, false) }
                if (decoded == null) {
                    decoded = media.ready(attachment.id, "jpg", null)?.let { decode(it, thumbSize, false) }
                }
                attachment.posterUrl?.let { poster ->
                    if (decoded == null) decoded = decode(Api.resolveUrl(poster).orEmpty(), thumbSize, false)
                }
                if (decoded == null) {
                    val types = if (attachment.isFile) listOf("file-preview") else listOf("mp4", "video")
                    val source = types.firstNotNullOfOrNull { media.ready(attachment.id, it, attachment.sizeBytes) }
                        ?: if (attachment.posterUrl != null) null else {
                            media.fetch(
                                attachment.id, types.first(),
                                Api.resolveUrl(attachment.url).orEmpty(),
                                attachment.sizeBytes
                            )
                        }
                    decoded = source?.let { decode(it, thumbSize, true) }
                }
                decoded?.also {
                    memory.put(key, it)
                    failures.remove(key)
                    // A thumbnail that was read from the stored file is not written back again.
                    if (stableFile == null) {
                        val bytes = ByteArrayOutputStream().use { buffer ->
                            it.compress(Bitmap.CompressFormat.JPEG, 95, buffer)
                            buffer.toByteArray()
                        }
                        media.keep(attachment.id, cacheFileName(thumbSize), bytes)
                        // Prune the disk cache every 32 persisted thumbnails
                        if (persisted.incrementAndGet() % 32 == 0) media.prune()
                    }
                } ?: run {
                    // The backoff deadline is 10 seconds ahead, written in nanoseconds.
                    failures[key] = System.nanoTime() + 10_000_000_000L
                    null
                }
            }
        }
    }

    suspend fun loadLocal(file: File, width: Int, height: Int): Bitmap? = withContext(Dispatchers.IO) {
        // Passing 0x0 as the source size gives calculateSize no source dimensions. The "local:"
        // prefix keeps file keys apart from attachment ids. There is no failure backoff and no
        // disk copy here.
        val thumbSize = ThumbnailSizing.calculateSize(0, 0, width, height)
        val localKey = memoryKey("local:${file.absolutePath}", thumbSize)
        memory[localKey]?.let { return@withContext it }
        val lock = locks.getOrPut(localKey) { Mutex() }
        lock.withLock {
            memory[localKey]?.let { return@withContext it }
            decoders.withPermit {
                decode(file, thumbSize, true)?.also { memory.put(localKey, it) }
            }
        }
    }

    /**
     * This lookup does not suspend and reads only memory. It builds the key the same way load
     * does, so it finds what load stored, or returns null.
     */
    fun getCachedBitmap(attachment: Attachment, width: Int, height: Int): Bitmap? {
        val thumbSize = ThumbnailSizing.calculateSize(attachment.width ?: 0, attachment.height ?: 0, width, height)
        val key = memoryKey(attachment.id, thumbSize)
        return memory[key]
    }
}
