/*
 * Renders PlayerOverlay with this function's arguments passed through unchanged.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ScreenLambda(width: Int, height: Int, modifier: Modifier, color: Long) {
    PlayerOverlay(width = width, height = height, modifier = modifier, color = color)
}
