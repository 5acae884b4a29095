package settings

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui4.AppColors
import app.ui4.AppText
import app.ui4.AppTypography
import app.ui4.formatBytes
import app.ui4.plainClickable
import com.dallevio.mellatix.data.CacheUsage

/**
 * One kind of cached media on the cache page: its box, its name and its size with its share of
 * [totalBytes] (the cached media in all). A tap picks it for clearing, or drops it.
 */
@Composable
fun CacheUsageItem(usage: CacheUsage, totalBytes: Long, selected: Boolean, enabled: Boolean, onToggle: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().then(if (enabled) Modifier.plainClickable(onToggle) else Modifier).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(selected, { onToggle() }, enabled = enabled, colors = CheckboxDefaults.colors(checkedColor = AppColors.accent()))
        AppText(usage.kind.label, AppTypography.label, modifier = Modifier.weight(1f))
        val share = if (totalBytes > 0L) " · ${usage.bytes * 100 / totalBytes}%" else ""
        AppText(formatBytes(usage.bytes) + share, AppTypography.label, AppColors.muted())
    }
}
