/*
 * Forwards every argument unchanged and in the same order to PillButton, adding nothing of its
 * own. Only modifier has a default, so callers must pass all the other values.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

/** Button with an icon and a label. */
@Composable
fun ActionButton(
    icon: ImageVector,
    label: String,
    modifier: Modifier = Modifier,
    spacing: Dp,
    filled: Boolean,
    enabled: Boolean,
    color: Color,
    loading: Boolean,
    onClick: () -> Unit
) {
    PillButton(
        icon,
        label,
        modifier,
        spacing,
        filled,
        enabled,
        color,
        loading,
        onClick
    )
}
