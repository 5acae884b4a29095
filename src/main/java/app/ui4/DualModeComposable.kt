package app.ui4

import androidx.compose.runtime.Composable

@Composable
fun DualModeComposable(
    kind: Int,
    theme: ActionsTheme,
    enabled: Boolean,
    shape: ActionsShape,
    onClick: (Any?) -> Unit,
    extras: Map<*, *>,
    content: @Composable () -> Unit,
    payload: Any?,
) {
    // The payload is a second composable slot in mode 0 and a Float otherwise.
    when (kind) {
        // Only kind 0 uses this; any other value shows progress, whose Float argument comes before
        // onClick.
        0 -> PermissionActions(theme, enabled, shape, onClick, extras, content, payload as @Composable () -> Unit)
        else -> PermissionActionsWithProgress(theme, enabled, shape, payload as Float?, onClick, extras, content)
    }
}
