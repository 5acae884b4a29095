/*
 * Keeps a label, enabled flag, modifier and click handler so the content lambda can draw them
 * later as a ToggleRow.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import controls.ToggleRow

class ChatContentHost(
    val label: String,
    val enabled: Boolean,
    val modifier: Modifier,
    val onClick: () -> Unit
) {
    val content: @Composable () -> Unit = {
        ToggleRow(label, enabled, modifier, onClick)
    }
}
