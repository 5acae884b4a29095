/*
 * Keeps a directory of cached media files. It reports usage by kind and by age, stores a size
 * limit and a retention period in SharedPreferences, prunes by those two rules, and hands out
 * cached files and their waveforms. Files for which isInProgress is true stay out of the cached
 * totals and out of pruning. The lock, the waveform map and the per-file writer locks are passed
 * in, so several instances can share them. Each ready hit refreshes a file's modified time, and
 * that is the recency prune evicts by.
 */
package com.dallevio.mellatix.data

import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File

internal class MediaCache(
    private val root: File,
    private val settings: SharedPreferences,
    private val cleanupLock: Mutex,
    private val waveforms: MutableMap<String, List<Int>>,
    private val writes: MutableMap<String, Mutex>,
) {
    suspend fun snapshot() = withContext(Dispatchers.IO) {
        val files = root.listFiles().orEmpty().filter(File::isFile)
        val cached = files.filterNot(File::isInProgress)
        val grouped = cached.groupBy { cacheKind(it) }
        val ages = longArrayOf(0, 0, 0, 0)
        val now = System.currentTimeMillis()
        cached.forEach {
            // Whole days of age pick a bucket. For example, 10 days lands in index 1, the 7–30 day
            // bucket, and a modified time in the future counts as 0 days.
            val days = (now - it.lastModified()).coerceAtLeast(0) / 86_400_000L
            ages[if (days < 7) 0 else if (days < 30) 1 else if (days < 90) 2 else 3] += it.length()
        }
        CacheSnapshot(
            inProgressBytes = files.filter(File::isInProgress).sumOf(File::length),
            byKind = CacheKind.entries.map { kind ->
                grouped[kind].orEmpty().let { CacheUsage(kind, it.sumOf(File::length), it.size) }
            },
            byAge = listOf("Under 7 days", "7–30 days", "30–90 days", "90+ days").mapIndexed { i, label ->
                CacheAge(label, ages[i])
            },
        )
    }

    /**
     * A missing keep_days reads as 0, which prune treats as no age limit.
     */
    fun policy() = MediaCachePolicy(
        limitBytes = settings.getLong("limit_bytes", MediaCachePolicy.DEFAULT_LIMIT),
        keepDays = settings.getInt("keep_days", 0),
    )

    suspend fun setPolicy(value: MediaCachePolicy) = withContext(Dispatchers.IO) {
        require(value.limitBytes >= 0 && value.keepDays >= 0)
        settings.edit().putLong("limit_bytes", value.limitBytes).putInt("keep_days", value.keepDays).apply()
    }

    suspend fun sizeBytes(): Long = withContext(Dispatchers.IO) {
        root.listFiles().orEmpty().sumOf(File::length)
    }

    /** Sweeps the two cache policies: retention days, then least-recently-used when over the size limit. */
    suspend fun prune(): CacheCleanup = withContext(Dispatchers.IO) { cleanupLock.withLock {
        val policy = policy()
        val files = root.listFiles().orEmpty().filter { it.isFile && !it.isInProgress() }
        // A keepDays of 7 puts the cutoff 604,800,000 ms before now. A keepDays of 0 uses
        // Long.MIN_VALUE, so no file is aged.
        val cutoff = if (policy.keepDays == 0) Long.MIN_VALUE else
            System.currentTimeMillis() - policy.keepDays * 86_400_000L
        val aged = files.filter { it.lastModified() < cutoff }
        val byAge = deleteCacheFiles(aged)

        // LRU beyond the byte limit; files still in a writer lock are never evicted mid-write.
        val survivors = files.filter(File::exists).sortedBy(File::lastModified)
        var remaining = survivors.sumOf(File::length)
        // The oldest files go first until the total fits. With a 100-byte limit and survivors of
        // 40, 30 and 50 bytes (120 in all), only the 40-byte file is taken. A limit of zero or
        // less turns this sweep off.
        val overLimit = if (policy.limitBytes <= 0) emptyList() else buildList {
            for (file in survivors) {
                if (remaining <= policy.limitBytes) break
                val guard = writes[file.name]
                if (guard?.isLocked == true) continue
                add(file)
                remaining -= file.length()
            }
        }
        val bySize = deleteCacheFiles(overLimit)
        CacheCleanup(
            byAge.deletedCount + bySize.deletedCount,
            byAge.failedCount + bySize.failedCount,
            byAge.freedBytes + bySize.freedBytes,
        )
    } }

    suspend fun ready(id: String, extension: String, expectedBytes: Long?): File? = withContext(Dispatchers.IO) {
        val file = cacheFile(id, extension)
        file.takeIf { it.exists() && it.length() > 0 }?.takeIf {
            // An expectedBytes of null, zero or below counts as unknown, so any non-empty file
            // passes.
            expectedBytes == null || expectedBytes <= 0 || it.length() == expectedBytes
        }?.also { it.setLastModified(System.currentTimeMillis()) } // touch LRU recency
            ?: run {
                // A file whose size doesn't match the expected one is dropped.
                if (file.exists() && expectedBytes != null) file.delete()
                null
            }
    }

    suspend fun waveform(id: String) = withContext(Dispatchers.IO) {
        // The map answers first. On a miss the file is parsed: values are clamped to 0–100 and
        // non-numbers are dropped. Only a non-empty result is stored, so an empty file gives null
        // and is read again next time.
        waveforms[id]?.let { return@withContext it }
        val file = ready(id, "waveform", null) ?: return@withContext null
        runCatching {
            file.readText().split(',').mapNotNull { it.toIntOrNull()?.coerceIn(0, 100) }
        }.getOrNull().orEmpty().takeIf { it.isNotEmpty() }?.also { waveforms[id] = it }
    }
}
