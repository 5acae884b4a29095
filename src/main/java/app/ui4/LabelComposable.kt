/*
 * Draws a label either by calling a supplied composable with the color, or as trimmed draft text
 * styled at the given size.
 */
package app.ui4

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
private fun LabelComposable(
    kind: Int,
    content: Any,
    color: Color,
    fontSize: TextUnit,
) {
    // Kinds 0 and 1 carry a composable in content, and any other kind must carry a Draft, or the
    // cast throws.
    when (kind) {
        0, 1 ->
            (content as @Composable (Color) -> Unit)(color)

        else -> {
            val text = (content as Draft).input.text.trim().toString()
            val style = MellatixTypography.DisplayMedium
            // Line height follows the font size at 1.2x.
            StyledText(
                text,
                style.copy(fontSize = fontSize, lineHeight = fontSize * 1.2f),
                modifier = Modifier.padding(horizontal = 4.dp),
            )
        }
    }
}
