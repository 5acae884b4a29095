/*
 * Shows phone storage as a heading, a free-of-capacity summary, a thin segmented bar and a
 * three-row legend. The caller supplies the media-cache and other-used byte counts and all three
 * colours, while the free and capacity figures come from the storage snapshot. The bar and the
 * legend use the same byte counts. The bar hides its drawing from accessibility services and
 * exposes a single spoken summary of the three amounts instead.
 */
package app.ui4

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp

@Composable
internal fun StorageUsageContent(
    storage: StorageSnapshot,
    mediaCacheBytes: Long,
    otherUsedBytes: Long,
    mediaCacheColor: Color,
    otherUsedColor: Color,
    availableColor: Color
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        StyledText("Phone storage", AppTypography.title)
        StyledText(
            formatBytes(storage.free) + " available of " + formatBytes(storage.capacity),
            AppTypography.body,
            mutedTextColor()
        )

        // Usage bar: media cache, other used, then the available remainder
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(12.dp)
                .clip(CircleShape)
                .clearAndSetSemantics {
                    contentDescription = "${formatBytes(mediaCacheBytes)} media cache, " +
                        "${formatBytes(otherUsedBytes)} other used, " +
                        "${formatBytes(storage.free)} available"
                }
        ) {
            // Flooring capacity at 1 avoids dividing by zero when the snapshot reports no
            // capacity.
            val total = storage.capacity.coerceAtLeast(1L).toFloat()
            // Each segment's width is its share of capacity times the bar width; for example, 2 GB
            // of a 64 GB capacity on a 320 px bar gives 10 px.
            val mediaWidth = size.width * mediaCacheBytes / total
            val otherWidth = size.width * otherUsedBytes / total
            // The whole bar is first filled with the available colour, so any part the two used
            // segments don't cover reads as available space.
            drawRect(availableColor)
            drawRect(mediaCacheColor, size = Size(mediaWidth, size.height))
            // Other-used starts where media cache ends, so the two used segments sit side by side
            // from the left.
            drawRect(otherUsedColor, topLeft = Offset(mediaWidth, 0f), size = Size(otherWidth, size.height))
        }

        // Legend rows follow the bar's left-to-right order, and each triple unpacks into a label,
        // a byte count and a colour.
        for ((label, bytes, color) in listOf(
            Triple("Media cache", mediaCacheBytes, mediaCacheColor),
            Triple("Other used", otherUsedBytes, otherUsedColor),
            Triple("Available", storage.free, availableColor)
        )) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An 8 dp dot clipped to a circle serves as the colour key for the row.
                Spacer(
                    Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(color, RectangleShape)
                )
                // Weight 1 lets the label take the remaining width, pushing the byte count to the
                // row's end.
                StyledText(
                    label,
                    AppTypography.label,
                    mutedTextColor(),
                    Modifier.weight(1f).padding(start = 8.dp)
                )
                StyledText(formatBytes(bytes), AppTypography.label)
            }
        }
    }
}
