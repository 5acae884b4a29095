/*
 * Sets an accessibility content description that sums up media cache size, other used storage and
 * free space, each formatted by formatFileSize. Screen readers then announce all three sizes in
 * one phrase.
 */
package app.ui4

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class MediaCacheSummary(
    private val cacheBytes: Long,
    private val otherBytes: Long,
    private val availability: StorageSnapshot
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        val cache = formatFileSize(cacheBytes)
        val other = formatFileSize(otherBytes)
        val free = formatFileSize(availability.free)
        receiver.contentDescription = "Media cache $cache, other used storage $other, available $free"
    }
}
