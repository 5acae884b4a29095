package com.dallevio.mellatix.data

import kotlinx.coroutines.sync.withLock

/**
 * Deletes only the cached files of the selected categories. The in-memory
 * analysis results are dropped when [CacheKind.Audio] or [CacheKind.Metadata]
 * is selected.
 */
suspend fun MediaCache.clearCategories(
    kinds: Set<CacheKind>,
) = cleanupLock.withLock {
    // Either kind drops all analysis state: every running job is cancelled and every id evicted,
    // not only selected files.
    val deletesMetadata = CacheKind.Audio in kinds || CacheKind.Metadata in kinds
    if (deletesMetadata) {
        metadataJobs.values.forEach { it.cancel() }
        metadataJobs.clear()
        waveforms.evictAll()
        durations.evictAll()
        analyzedAudio.evictAll()
    }

    // Temp files survive even when their category is selected; a null listing deletes nothing.
    root.listFiles().orEmpty()
        .filter { it.isFile && !MediaStorageKt.isPartialDownload(it) && MediaStorageKt.kindOf(it) in kinds }
        .let { deleteFiles(it) }
}
