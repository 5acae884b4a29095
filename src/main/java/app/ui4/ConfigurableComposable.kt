/*
 * Forwards its six arguments unchanged and in the same order to IconTitleSubtitleRow, adding no
 * layout of its own.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
private fun ConfigComposable(
    icon: ImageVector,
    title: String,
    subtitle: String,
    accentColor: Color,
    backgroundColor: Color,
    onDone: () -> Unit,
) {
    IconTitleSubtitleRow(icon, title, subtitle, accentColor, backgroundColor, onDone)
}
