/*
 * Draws one full-width lazy-list row that flips a caller-owned Boolean state when tapped. Its
 * trailing text shows either the archived count or "Hide", depending on that state.
 */
package app.ui4

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Archive

/** The "Archived" row; tap it to expand or collapse. */
@Composable
fun LazyItemScope.ArchivedToggleItem(expandedState: androidx.compose.runtime.MutableState < Boolean > , count: Int
                            ) {
    // clickable comes before padding, so taps anywhere in the padded area toggle the state.
    // Because the state belongs to the caller, the caller decides what expanding shows.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expandedState.value = !expandedState.value }
            .padding(horizontal = 18.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppIcon(Icons.Filled.Archive, mutedTextColor(), 20.dp)
        // weight(1f) makes the label take all leftover width, which pushes the trailing text to
        // the right edge.
        AppText(
            "Archived", AppTypography.preview, mutedTextColor(),
            Modifier.weight(1f).padding(start = 14.dp)
        )
        // When collapsed with 3 archived chats, this shows "3"; when expanded, it shows "Hide".
        AppText(if (expandedState.value) "Hide" else count.toString(), AppTypography.caption, accentColor())
    }
}
