/*
 * Cancels pending analysis jobs, resets every progress tracker, empties the memory caches, then
 * deletes root's files.
 */
package com.dallevio.mellatix.data

suspend fun MediaCache.clear() {
    metadataJobs.values.forEach { it.cancel() }
    metadataJobs.clear()

    work.values.forEach(WorkProgress::reset)
    work.clear()
    waveforms.evictAll()
    durations.evictAll()
    analyzedAudio.evictAll()
    root.listFiles()?.forEach { it.delete() }
}
