/*
 * Picks the composable for a settings row from kind: 0 uses playerOverlay, 1 uses
 * PermissionActions.requestButton and any other value IconTitleRow, each with the same four
 * arguments.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import app.call.ui.playerOverlay

@Composable
internal fun SettingsDialogRouter(
    kind: Int,
    icon: ImageVector,
    title: String,
    color: Long,
    onClick: () -> Unit,
) {
    when (kind) {
        0 -> playerOverlay(icon, title, color, onClick)
        1 -> PermissionActions.requestButton(icon, title, color, onClick)
        else -> IconTitleRow(icon, title, color, onClick)
    }
}
