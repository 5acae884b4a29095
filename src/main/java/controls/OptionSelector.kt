/*
 * Emits its rows straight into the caller's layout, with no container of its own; a tap reports
 * the option object itself, not its text.
 */
package controls

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui4.AppColors
import app.ui4.AppText
import app.ui4.AppTypography
import app.ui4.plainClickable

/** One row per option (its text), the [selected] one ticked; a tap chooses it while [enabled]. */
@Composable
fun OptionSelector(options: List<Any?>, selected: Any?, enabled: Boolean, onSelect: (Any?) -> Unit) {
    for (option in options) {
        Row(
            Modifier.fillMaxWidth().then(if (enabled) Modifier.plainClickable { onSelect(option) } else Modifier).padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppText(option.toString(), AppTypography.body, modifier = Modifier.weight(1f))
            // Matched by equals, so every option equal to selected is ticked, including a null
            // option when selected is null.
            if (option == selected) AppText("✓", AppTypography.label, AppColors.accent())
        }
    }
}
