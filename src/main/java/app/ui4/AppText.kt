package app.ui4

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

/** Tab bar labels. */
val TabLabelStyle = TextStyle(fontSize = 11.5.sp, fontWeight = FontWeight(600), letterSpacing = 0.2.sp, lineHeight = 15.sp)

/**
 * The app's text: [style] in [color] (the palette's text colour when unspecified), cut with an
 * ellipsis after [maxLines].
 */
@Composable
fun AppText(
    text: String,
    style: TextStyle,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
) {
    val shown = if (color != Color.Unspecified) color else style.color.takeIf { it != Color.Unspecified } ?: AppPalette.text()
    Text(text, modifier, color = shown, style = style, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
}

/** An icon drawn in [tint] at [size]. */
@Composable
fun AppIcon(
    icon: ImageVector,
    tint: Color,
    size: Dp,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    Icon(icon, contentDescription, modifier.size(size), tint = tint)
}
