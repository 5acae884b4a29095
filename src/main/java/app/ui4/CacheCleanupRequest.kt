package app.ui4

import com.dallevio.mellatix.data.CacheKind
import com.dallevio.mellatix.data.MediaCachePolicy

/** What a CacheCleanupTask removes: chosen kinds, whatever a new policy no longer keeps, or what the current one doesn't. */
sealed interface CacheCleanupRequest

class CacheCategoryCleanup(val kinds: Set<CacheKind>) : CacheCleanupRequest

class CachePolicyCleanup(val policy: MediaCachePolicy) : CacheCleanupRequest

object CachePrune : CacheCleanupRequest

/** A size for people: bytes, KB, whole MB below a GB, GB with one decimal. */
fun formatBytes(bytes: Long): String = when {
    bytes >= 1L shl 30 -> String.format(java.util.Locale.ROOT, "%.1f GB", bytes / (1L shl 30).toDouble())
    bytes >= 1L shl 20 -> "${bytes / (1L shl 20)} MB"
    bytes >= 1024L -> "${bytes / 1024L} KB"
    else -> "$bytes B"
}
