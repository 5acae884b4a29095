/*
 * Draws one tappable settings row: a tinted icon tile followed by a title and a subtitle. Kind 0
 * shows the browser-linking entry in the accent color; any other kind shows the sign-out-elsewhere
 * entry in the danger color. A tap only sets showDialog to true, and taps are ignored while busy
 * is true.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.rounded.Link

class LinkDeviceContent(
    private val busy: MutableState<Boolean>,
    private val showDialog: MutableState<Boolean>,
    private val kind: Int
) {
    @Composable
    fun drawContent() {
        val enabled = !busy.value
        // Remembered without keys, so the lambda is created once at this spot in the composition
        // and keeps writing the showDialog held by this instance.
        val onClick: () -> Unit = remember { { showDialog.value = true } }
        val tint = if (kind == 0) AppColors.accent() else AppColors.danger
        // When disabled, the pressable modifier is left out entirely. It comes before the padding,
        // so the press area covers the padded row.
        Row(
            modifier = Modifier.fillMaxWidth().then(if (enabled) Modifier.pressable(onClick = onClick) else Modifier).padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(38.dp).clip(RoundedCornerShape(12.dp)).background(tint.copy(alpha = 0.14f)),
                contentAlignment = Alignment.Center
            ) {
                AppIcon(if (kind == 0) Icons.Rounded.Link else Icons.AutoMirrored.Rounded.Logout, tint, 20.dp)
            }
            // weight(1f) gives the text column all the width the 38 dp tile leaves.
            Column(modifier = Modifier.weight(1f).padding(start = 14.dp)) {
                if (kind == 0) {
                    AppText("Link a browser", AppTypography.titleMedium)
                    AppText("Open mellatix on the web, then type the code it shows", AppTypography.bodyMedium, AppColors.textSecondary(), Modifier.padding(top = 2.dp))
                } else {
                    AppText("Sign out everywhere else", AppTypography.titleMedium, AppColors.danger)
                    AppText("Keeps this device signed in", AppTypography.bodyMedium, AppColors.textSecondary(), Modifier.padding(top = 2.dp))
                }
            }
        }
    }
}
