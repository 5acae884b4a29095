/*
 * Keeps downloaded media, durations and waveforms as files on disk, each named through cacheFile
 * from an id and an extension. fetch returns a file that ready accepts; otherwise it streams the
 * url into a part file while reporting progress, checks the size, moves the file into place and
 * then calls prune. The keep overloads store a given file or byte array. keepDuration and
 * keepWaveform write text files and remember each written value in the durations and waveforms
 * maps, so an unchanged value is not written again. All work runs on the IO dispatcher.
 */
package com.dallevio.mellatix.data

import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Request
import services.AppContainer

/**
 * Media cache on disk.
 *
 * Concurrency: concurrent fetch() calls for the same id and extension share one lock,
 * so only one of them downloads. A download goes to a sibling part file and is then
 * moved into place, so a reader never sees a half-written file.
 */
class MediaCache : MediaStorage {
    
    /**
     * Returns null when the url is blank or the download fails. onProgress receives 1 for a cached
     * hit, fractions during a download, or null when the total size is unknown.
     */
    override suspend fun fetch(id: String, extension: String, expectedBytes: Long?, url: String, onProgress: ((Float?) -> Unit)?): File? = withContext(Dispatchers.IO) {
        val lock = writes.getOrPut("$id.$extension") { Mutex() }
        lock.withLock {
            // A file that ready accepts skips the network, even when url is blank.
            ready(id, extension, expectedBytes)?.let {
                onProgress?.invoke(1f); return@withContext it
            }
            if (url.isBlank()) return@withContext null
            val progress = progressFor("download:$id.$extension")
            progress.start()
            val target = cacheFile(id, extension)
            // A random suffix gives every download its own part file.
            val part = File(root, "${target.name}.part-${UUID.randomUUID()}")
            // Any exception in this block, including a non-success status or a size mismatch,
            // deletes the part file, resets progress and returns null.
            runCatching {
                val client = AppContainer.get().http().client()
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    check(response.isSuccessful) { "the server said ${response.code}" }
                    val body = response.body ?: error("empty media response")
                    // A positive expectedBytes takes precedence over the response length. Example:
                    // with 1,000,000 expected bytes and 250,000 written, the fraction is 0.25;
                    // with no usable total, fraction is null.
                    val total = expectedBytes?.takeIf { it > 0 } ?: body.contentLength()
                    val input = body.byteStream()
                    var written = 0L
                    input.use {
                        part.outputStream().use { output ->
                            val buffer = ByteArray(64 * 1024)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                written += read
                                val fraction = if (total <= 0L) null
                                else (written.toFloat() / total)
                                progress.setProgress(fraction)
                                
                                onProgress?.invoke(fraction)
                            }
                        }
                    }
                }
                // The part file must be non-empty and, when expectedBytes is positive, exactly
                // that size.
                check(part.length() > 0L && (expectedBytes.let{ (it == null) || (it <= 0)} || part.length() == expectedBytes)) { "incomplete media" }
                // The old target is removed first so the part file can take its name.
                target.delete()
                // Rename into place; copy when the rename fails.
                if (!part.renameTo(target)) {
                    part.copyTo(target); part.delete()
                }
            }
                .onFailure { part.delete();progress.reset(); return@withContext null }
            // prune runs only after a successful download.
            progress.finish(); prune()
            target
        }
    }
    
    override suspend fun keep(id: String, extension: String, from: File): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val target = cacheFile(id, extension)
            // The copy goes to a part file first, so the target is replaced only after the copy
            // has finished.
            val part = File(root, "${target.name}.part-keep")
            from.copyTo(part); target.delete()
            if (!part.renameTo(target)) {
                part.copyTo(target); part.delete()
            }
        }
    }
    
    override suspend fun keep(id: String,extension: String, bytes: ByteArray): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // Unlike the file overload, this writes straight to the target with no part file.
            cacheFile(id, extension).writeBytes(bytes)
        }
    }
    
    override suspend fun keepDuration(id: String, durationMs: Int?) {
        withContext<Unit>(Dispatchers.IO) {
            // Null, zero or negative durations are ignored, as is a value equal to the one
            // remembered for this id.
            if (durationMs == null || durationMs <= 0 || durations[id] == durationMs) return@withContext
            runCatching { cacheFile(id,"duration").writeText(durationMs.toString()) }
                .onSuccess { durations[id] = durationMs }
        }
    }
    
    override suspend fun keepWaveform(id: String, waveform: List<Int>?) {
        withContext<Unit>(Dispatchers.IO) {
            if (waveform.isNullOrEmpty() || waveforms[id] == waveform) return@withContext
            // The waveform is stored as comma-separated integers, so [3, 7, 2] becomes "3,7,2"; a
            // copy is remembered only after the write succeeds.
            runCatching { cacheFile(id,"waveform").writeText(waveform.joinToString(",")) }
                .onSuccess { waveforms[id] = waveform.toList() }
        }
    }
}
