/*
 * Draws a rounded pill button whose look and tap handling follow its filled, enabled and loading
 * flags. It keeps no state of its own, so callers change loading and enabled between compositions.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A pill-shaped button: [icon], [spacing], then [label]; [filled] with [color] (white content) or
 * outlined in it. While [loading] a spinner stands for the icon and taps are ignored, as when not
 * [enabled].
 */
@Composable
fun PillButton(
    icon: ImageVector,
    label: String,
    modifier: Modifier,
    spacing: Dp,
    filled: Boolean,
    enabled: Boolean,
    color: Color,
    loading: Boolean,
    onClick: () -> Unit,
) {
    // Here 50 is a percentage, so the ends stay fully round at any height.
    val shape = RoundedCornerShape(50)
    val content = if (filled) Color.White else color
    Row(
        modifier.clip(shape)
            .then(if (filled) Modifier.background(color, shape) else Modifier.border(1.dp, color, shape))
            .then(if (enabled && !loading) Modifier.plainClickable(onClick) else Modifier.alpha(if (loading) 1f else 0.5f))
            .padding(horizontal = 18.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spinner takes the icon's 18dp, so the label does not shift when loading toggles.
        if (loading) Spinner(18.dp, 2.dp) else AppIcon(icon, content, 18.dp)
        Spacer(Modifier.width(spacing))
        AppText(label, AppTypography.label, content)
    }
}
