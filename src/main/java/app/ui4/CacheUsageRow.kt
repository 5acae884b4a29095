/*
 * Composable that shows one cache usage entry by passing its values and clear callback to
 * CacheUsageItem.
 */
package app.ui4

import androidx.compose.runtime.Composable
import com.dallevio.mellatix.data.CacheUsage
import settings.CacheUsageItem

@Composable
fun CacheUsageRow(
    usage: CacheUsage,
    sizeBytes: Long,
    enabled: Boolean,
    showDetails: Boolean,
    onClear: () -> Unit,
    flags: Int
) {
    CacheUsageItem(usage, sizeBytes, enabled, showDetails, onClear)
}
