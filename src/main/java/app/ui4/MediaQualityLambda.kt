/*
 * Draws a card for choosing Standard or HD media quality, with one tappable row for each value and
 * a footer note. Tapping a row only reports its value through onSelect. The card never changes hd
 * itself, so the highlight moves only when the caller recomposes it with a new hd.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import app.ui4.AppTypography as MellatixTypography

/**
 * onSelect receives false for Standard and true for HD; hd is only compared with each row's value
 * to decide which row looks selected.
 */
internal class MediaQualityLambda(private val onSelect: (Boolean) -> Unit, private val hd: Boolean) {
    @Composable
    fun Run() {
        Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp)).background(AppColors.surface()).border(1.dp, AppColors.border(), RoundedCornerShape(24.dp)).padding(18.dp)) {
            AppText(
                "Media quality",
                style = MellatixTypography.titleLarge,
                modifier = Modifier.padding(start = 8.dp, bottom = 12.dp),
            )
            // false comes first, so Standard renders above HD; with hd true, only the second row
            // gets the accent tint, the accent title and the check icon.
            listOf(false, true).forEach { value ->
                Row(
                    Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(if (hd == value) AppColors.accent().copy(alpha = 0.1f) else Color.Transparent)
                        .appClickable(onClick = { onSelect(value) })
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the text column the row's leftover width, which pushes the
                    // check icon to the end.
                    Column(Modifier.weight(1f)) {
                        AppText(
                            if (value) "HD" else "Standard",
                            style = MellatixTypography.bodyLarge,
                            color = if (hd == value) AppColors.accent() else AppColors.text(),
                        )
                        AppText(
                            if (value) "More detail in photos · original videos" else "Smaller photos and videos",
                            style = MellatixTypography.labelSmall,
                            color = AppColors.textSecondary(),
                            modifier = Modifier.padding(top = 4.dp),
                        )
                    }
                    // Since hd equals exactly one of false and true, exactly one row shows the
                    // check.
                    if (hd == value) {
                        AppIcon(Icons.Rounded.Check, AppColors.accent(), 22.dp)
                    }
                }
            }
            // Sits under both rows, whichever is selected.
            AppText(
                "Small originals keep their resolution.",
                style = MellatixTypography.labelSmall,
                color = AppColors.textMuted(),
                modifier = Modifier.padding(start = 8.dp, top = 12.dp, bottom = 4.dp),
            )
        }
    }
}
