/*
 * Lays out one action as a column, an icon above its caption, both drawn in the same tint so a
 * disabled button reads as muted throughout.
 */
package buttons

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.ui4.AppColors
import app.ui4.AppIcon
import app.ui4.AppText
import app.ui4.AppTypography
import app.ui4.plainClickable

/** An icon over its label, tapped while [enabled]; muted when not. */
@Composable
fun IconLabelButton(icon: ImageVector, label: String, enabled: Boolean, onClick: () -> Unit) {
    val tint = if (enabled) AppColors.accent() else AppColors.muted()
    // The click modifier comes before the padding, so the padded area is part of the tap target;
    // while disabled no click modifier is added at all.
    Column(
        Modifier.then(if (enabled) Modifier.plainClickable(onClick) else Modifier).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppIcon(icon, tint, 24.dp)
        AppText(label, AppTypography.caption, tint, Modifier.padding(top = 4.dp))
    }
}
