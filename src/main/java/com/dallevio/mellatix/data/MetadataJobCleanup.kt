package com.dallevio.mellatix.data

import kotlinx.coroutines.Deferred

/** Removes a finished job only if it is still the one stored under [id]. */
internal class MetadataJobCleanup(
    private val cache: MediaCache,
    private val id: String,
    private val task: Deferred<*>,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // The two-argument remove leaves alone a newer job already stored under the same id.
        cache.metadataJobs.remove(id, task)
    }
}
