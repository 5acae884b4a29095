/*
 * Keeps downloaded media and derived audio metadata as flat files in a "media" folder under the
 * app cache directory, backed by in-memory LRU caches for waveforms, durations and combined
 * analysis results. fetch and both keep overloads write each file while holding a Mutex taken from
 * writes under that file's name, and ready and deleteFiles treat a held lock as a busy file. The
 * byte limit and retention days are stored in SharedPreferences and drive prune, while clear,
 * clearCategories and prune each hold cleanupLock, so those passes never overlap. audioMetadata
 * merges concurrent requests per key into one job that runs analyzeAudio, which reads the stored
 * wave and duration values first and otherwise downloads the audio and measures its duration,
 * reporting through a WorkProgress entry in work.
 */
package com.dallevio.mellatix.data

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaMetadataRetriever
import android.util.LruCache
import java.io.File
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

class MediaCache(private val context: Context) {
    /**
     * mkdirs runs once when the cache is built, so later writes can assume the folder exists.
     */
    internal val root = File(context.cacheDir, "media").also { it.mkdirs() }
    private val settings: SharedPreferences = context.getSharedPreferences("media_storage", Context.MODE_PRIVATE)
    internal val cleanupLock = Mutex()
    // Per-name locks; a locked file is being written and is skipped by deletion.
    private val writes = ConcurrentHashMap<String, Mutex>()

    /**
     * Keys carry a prefix, such as "analysis:" followed by the media key, so that different kinds
     * of work on one key get separate entries.
     */
    internal val work = ConcurrentHashMap<String, WorkProgress>()

    /**
     * These capacities count entries, not bytes.
     */
    internal val waveforms = LruCache<String, List<Int>>(256)
    internal val durations = LruCache<String, Int>(256)
    internal val analyzedAudio = LruCache<String, Pair<List<Int>?, Int?>>(128)
    /**
     * SupervisorJob keeps one failed analysis from cancelling the scope and the other jobs in it.
     */
    private val metadataScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val metadataJobs = ConcurrentHashMap<String, Deferred<Pair<List<Int>?, Int?>>>()

    /**
     * Values are read fresh on each access, and stored negatives are clamped to 0. The defaults
     * are BudgetBytes (536,870,912 bytes) and 30 days.
     */
    val policy: MediaCachePolicy
        get() = MediaCachePolicy(
            settings.getLong("limit_bytes", BudgetBytes).coerceAtLeast(0L),
            settings.getInt("keep_days", 30).coerceAtLeast(0)
        )

    /**
     * No validation happens here, so negative values are clamped only when policy reads them back.
     */
    suspend fun setPolicy(next: MediaCachePolicy) = withContext(Dispatchers.IO) {
        settings.edit()
            .putLong("limit_bytes", next.limitBytes)
            .putInt("keep_days", next.keepDays)
            .apply()
    }

    // A cached file counts as ready when it is complete and not older than updatedAt.
    suspend fun ready(key: String, extension: String, updatedAt: Long?): File? = withContext(Dispatchers.IO) {
        // writes is only read here, never filled, so a name that has never been locked counts as
        // free.
        cacheFile(key, extension).takeIf {
            it.isFile && it.length() > 0L && writes[it.name]?.isLocked != true &&
                (updatedAt == null || it.lastModified() >= updatedAt)
        }
    }

    /**
     * Walks subfolders recursively, whereas snapshot and prune list only the top level of root.
     */
    suspend fun sizeBytes() = withContext(Dispatchers.IO) { root.walkTopDown().filter { it.isFile }.sumOf { it.length() } }

    suspend fun snapshot() = withContext(Dispatchers.IO) {
        val files = root.listFiles().orEmpty().filter(File::isFile)
        // Partial downloads are left out of the kind and age totals and reported on their own as
        // the first CacheSnapshot value.
        val cached = files.filterNot(MediaStorageKt::isPartialDownload)
        val grouped = cached.groupBy { MediaStorageKt.kindOf(it) }
        val ages = longArrayOf(0, 0, 0, 0)
        val now = System.currentTimeMillis()
        cached.forEach {
            // Whole days of age pick a bucket. For example, 10 days lands in index 1, the 7–30 day
            // bucket, and a modified time in the future counts as 0 days.
            val days = (now - it.lastModified()).coerceAtLeast(0) / 86_400_000L
            ages[if (days < 7) 0 else if (days < 30) 1 else if (days < 90) 2 else 3] += it.length()
        }
        CacheSnapshot(
            files.filter(MediaStorageKt::isPartialDownload).sumOf(File::length),
            CacheKind.entries.mapTo(ArrayList()) { kind ->
                grouped[kind].orEmpty().let { CacheUsage(kind, it.sumOf(File::length), it.size) }
            },
            listOf("Under 7 days", "7–30 days", "30–90 days", "90+ days").mapIndexedTo(ArrayList()) { i, label ->
                CacheAge(label, ages[i])
            },
        )
    }

    // Categories are matched against the file extension.
    suspend fun clearCategories(categories: Set<String>): CacheCleanup = withContext(Dispatchers.IO) {
        cleanupLock.withLock {
            // A category such as "wave" deletes every file ending in ".wave".
            clearFiles { it.extension in categories }
        }
    }

    suspend fun clear() {
        withContext(Dispatchers.IO) {
            cleanupLock.withLock {
                // The memory caches are emptied before the files, so later lookups go back to
                // disk.
                waveforms.evictAll()
                durations.evictAll()
                analyzedAudio.evictAll()
                clearFiles { true }
            }
        }
    }

    suspend fun prune(): CacheCleanup = withContext(Dispatchers.IO) {
        cleanupLock.withLock {
            val files = root.listFiles()?.filter { it.isFile }.orEmpty()
            deleteFiles(policyFiles(files, policy, System.currentTimeMillis()))
        }
    }

    // Concurrent callers for one key share a single lazily started analysis job.
    suspend fun audioMetadata(key: String, url: String, updatedAt: Long): Pair<List<Int>?, Int?> {
        analyzedAudio.get(key)?.let { return it }
        // Synchronizing on the map makes the look-up and insert one step, so two callers cannot
        // start two jobs for one key. The LAZY job starts only at the first await.
        val job = synchronized(metadataJobs) {
            metadataJobs[key] ?: metadataScope.async(start = CoroutineStart.LAZY) {
                analyzeAudio(key, url, updatedAt)
            }.also { created ->
                metadataJobs[key] = created
                // remove(key, created) drops only this job, so a newer job stored under the same
                // key is left in place.
                created.invokeOnCompletion { metadataJobs.remove(key, created) }
            }
        }
        // An exception thrown by the shared job reaches every caller awaiting it.
        return job.await()
    }

    internal suspend fun analyzeAudio(key: String, url: String, updatedAt: Long): Pair<List<Int>?, Int?> {
        // The lock name contains ':', which cacheFile strips from file names, so it never matches
        // a file lock that deleteFiles could take.
        return writes.getOrPut("metadata:$key") { Mutex() }.withLock {
            // Checked again under the lock, because an earlier holder may already have stored the
            // result.
            analyzedAudio.get(key)?.let { return it }
            val waveform = waveform(key)
            val duration = duration(key)
            // When both values are on disk, nothing is downloaded and the result is not put into
            // analyzedAudio.
            if (waveform != null && duration != null) return Pair(waveform, duration)
            analysisSlots.withPermit {
                val progress = progressFor("analysis:$key")
                // Download progress is scaled to 0–0.4. For example, half of the file received
                // reports 0.2. If the download fails, whatever values were found on disk are
                // returned.
                val file = ready(key, "audio", updatedAt)
                    ?: fetch(key, "audio", url, updatedAt) { progress.setProgress(it * 0.4f) }
                    ?: return Pair(waveform, duration)
                progress.setProgress(0.4f)
                val measured = withContext(Dispatchers.Default) {
                    // Duration is measured only when none was stored. A RuntimeException from the
                    // retriever gives null, and release runs in every case.
                    val measuredDuration = duration ?: MediaMetadataRetriever().let { retriever ->
                        try {
                            retriever.setDataSource(file.path)
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull()
                        } catch (e: RuntimeException) {
                            null
                        } finally {
                            retriever.release()
                        }
                    }
                    progress.setProgress(1f)
                    Pair(waveform, measuredDuration)
                }
                // The keep functions ignore null, so a missing value leaves the stored files
                // untouched.
                keepWaveform(key, measured.first)
                keepDuration(key, measured.second)
                analyzedAudio.put(key, measured)
                measured
            }
        }
    }

    // Only letters, digits and '-' of the key make up the file name.
    private fun cacheFile(key: String, extension: String): File {
        val safeKey = key.filter { it.isLetterOrDigit() || it == '-' }
        // For example, key "track:42" with extension "audio" becomes "track42.audio".
        return File(root, "$safeKey.$extension")
    }

    private fun clearFiles(shouldDelete: (File) -> Boolean): CacheCleanup {
        // Sorting oldest first makes deletion run in age order. A null listing becomes an empty
        // list.
        val rows = root.listFiles()?.sortedBy { it.lastModified() }.orEmpty().filterTo(ArrayList(), shouldDelete)
        return deleteFiles(rows)
    }

    // Deletion skips busy files and returns the actual counters.
    internal fun deleteFiles(files: List<File>): CacheCleanup {
        var deletedCount = 0
        var skippedCount = 0
        var deletedBytes = 0L
        files.forEach { file ->
            val size = file.length()
            // ConcurrentMap.getOrPut returns whichever Mutex ends up in the map, so every caller
            // shares one lock per name. tryLock never waits, and the size is read before deletion
            // so deletedBytes reflects the removed file.
            val lock = writes.getOrPut(file.name) { Mutex() }
            if (!lock.tryLock()) {
                skippedCount++
                return@forEach
            }
            val removed = try { file.delete() } finally { lock.unlock() }
            if (!removed) {
                skippedCount++
                return@forEach
            }
            deletedCount++
            deletedBytes += size
        }
        return CacheCleanup(deletedCount, skippedCount, deletedBytes)
    }

    // Expired files go first, then the oldest ones until the byte limit is met.
    private fun policyFiles(files: List<File>, currentPolicy: MediaCachePolicy, now: Long): ArrayList<File> {
        // With keepDays 30, cutoff is now minus 2,592,000,000 ms. Files dated more than a day in
        // the future also count as expired.
        val cutoff = now - DayMs * currentPolicy.keepDays
        val aged = files.filter { it.lastModified() < cutoff || it.lastModified() > now + DayMs }
        val agedNames = aged.map { it.name }.toSet()
        val oldest = files.filter { it.name !in agedNames }.sortedBy { it.lastModified() }
        val deleted = ArrayList<File>()
        // For example, with a limit of 500 bytes and fresh files of 300, 200 and 100 bytes from
        // oldest to newest, remaining starts at 600. The 300-byte file is chosen, remaining drops
        // to 300, and the loop stops.
        var remaining = files.sumOf { it.length() } - aged.sumOf { it.length() }
        deleted += aged
        oldest.forEach { file ->
            if (remaining <= currentPolicy.limitBytes) return deleted
            deleted += file
            remaining -= file.length()
        }
        return deleted
    }

    suspend fun waveform(key: String): List<Int>? = withContext(Dispatchers.IO) {
        // The file holds comma-separated integers, and entries that do not parse are dropped, so
        // "3, x,5" gives [3, 5].
        waveforms[key] ?: cacheFile(key, "wave").takeIf { it.isFile }
            ?.readText()
            ?.split(',')
            ?.mapNotNull { it.trim().toIntOrNull() }
            ?.also { waveforms.put(key, it) }
    }

    fun progressFor(key: String): WorkProgress = work.getOrPut(key) { WorkProgress() }
    /**
     * Only memory is consulted, unlike waveform and duration, which also read the disk.
     */
    fun findWaveform(id: String): List<Int>? = waveforms[id]
    fun findDuration(id: String): Int? = durations[id]

    suspend fun duration(key: String): Int? = withContext(Dispatchers.IO) {
        // The file holds a single integer, trimmed before parsing.
        durations[key] ?: cacheFile(key, "duration").takeIf { it.isFile }
            ?.readText()
            ?.trim()
            ?.toIntOrNull()
            ?.also { durations.put(key, it) }
    }

    /**
     * Memory is updated before the file, and null changes neither.
     */
    suspend fun keepWaveform(key: String, next: List<Int>?) = withContext(Dispatchers.IO) {
        if (next == null) return@withContext
        waveforms.put(key, next)
        cacheFile(key, "wave").writeText(next.joinToString(","))
    }

    suspend fun keepDuration(key: String, next: Int?) = withContext(Dispatchers.IO) {
        if (next == null) return@withContext
        durations.put(key, next)
        cacheFile(key, "duration").writeText(next.toString())
    }

    suspend fun fetch(
        key: String,
        extension: String,
        url: String,
        updatedAt: Long? = null,
        onProgress: ((Float) -> Unit)? = null
    ): File? = withContext(Dispatchers.IO) {
        val target = cacheFile(key, extension)
        writes.getOrPut(target.name) { Mutex() }.withLock {
            // Same freshness test as ready, minus the busy check, since this call holds the lock
            // itself.
            if (target.isFile && target.length() > 0L && (updatedAt == null || target.lastModified() >= updatedAt)) {
                return@withLock target
            }
            runCatching {
                val connection = URL(url).openConnection()
                // The length is -1 when the server does not report it, and then no progress is
                // sent.
                val total = connection.contentLengthLong
                connection.getInputStream().use { input ->
                    target.outputStream().use { output ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        var written = 0L
                        while (true) {
                            val count = input.read(buffer)
                            if (count < 0) break
                            output.write(buffer, 0, count)
                            written += count
                            // For example, 250 of 1000 bytes reports 0.25.
                            if (total > 0L) onProgress?.invoke(written.toFloat() / total)
                        }
                    }
                }
                target
            }.getOrElse {
                // Any failure removes the partly written file, so a non-empty fragment is never
                // taken for a complete one.
                target.delete()
                null
            }
        }
    }

    suspend fun keep(key: String, extension: String, source: File): Result<File> = withContext(Dispatchers.IO) {
        val target = cacheFile(key, extension)
        writes.getOrPut(target.name) { Mutex() }.withLock {
            // A failed copy deletes the target while the lock is still held.
            runCatching { source.copyTo(target, overwrite = true) }.onFailure { target.delete() }
        }
    }

    suspend fun keep(key: String, extension: String, value: ByteArray): Result<File> = withContext(Dispatchers.IO) {
        val target = cacheFile(key, extension)
        writes.getOrPut(target.name) { Mutex() }.withLock {
            runCatching {
                target.writeBytes(value)
                target
            }
        }
    }

    // One audio analysis runs at a time.
    private val analysisSlots = Semaphore(1)

    companion object {
        // 512 MiB, the default byte limit in policy.
        const val BudgetBytes = 512L * 1024 * 1024

        private const val DayMs = 24L * 60L * 60L * 1_000L
        // 30 days, or 2,592,000,000 ms.
        const val MaxAgeMs = DayMs * 30L
    }
}
