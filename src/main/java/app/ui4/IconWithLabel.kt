package app.ui4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * A row of the viewer's actions sheet ([MessageActionsSheet]): [icon] and [label] in [tint] (the
 * palette's text colour unless given); a tap runs [onClick].
 */
@Composable
fun IconWithLabel(icon: ImageVector, label: String, tint: Color = AppColors.onSurface, onClick: () -> Unit) {
    Row(Modifier.clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        AppIcon(icon, tint, 20.dp)
        AppText(label, BodyStyle, tint, Modifier.padding(start = 12.dp))
    }
}
