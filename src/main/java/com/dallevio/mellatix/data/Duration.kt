package com.dallevio.mellatix.data

/**
 * Returns the cached duration for [id], reading it from its "duration" file
 * when it is not held in memory.
 */
suspend fun MediaCache.duration(id: String): Int? {
    durations[id]?.let { return it }
    val file = ready(id, "duration", null) ?: return null
    // An unreadable or unparsable file gives null, and nothing is cached in memory.
    val d = runCatching { file.readText().toInt() }.getOrNull()
    d?.let { durations.put(id, it) }
    return d
}
