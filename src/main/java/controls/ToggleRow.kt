/*
 * Draws a label-and-switch row whose state lives with the caller: the switch only shows checked,
 * and both a row click and a switch change call onClick, which must update checked for the switch
 * to move.
 */
package controls

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui4.AppColors
import app.ui4.AppText
import app.ui4.AppTypography
import app.ui4.plainClickable

/** A settings row: [label] and a switch showing [checked]; a tap on either flips it through [onClick]. */
@Composable
fun ToggleRow(label: String, checked: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Row(
        modifier.fillMaxWidth().plainClickable(onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppText(label, AppTypography.label, modifier = Modifier.weight(1f))
        // The switch's new value is dropped; the caller flips its own state in onClick.
        Switch(checked, { onClick() }, colors = SwitchDefaults.colors(checkedTrackColor = AppColors.accent()))
    }
}
