/*
 * Composable that draws MaterialComponents.ProgressBar from the fraction, duration, width bounds,
 * modifier and modifierFlags it receives.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ContentWrapper3(
    fraction: Float?,
    duration: Long,
    minWidth: Float,
    maxWidth: Float,
    colors: Modifier,
    flags: Int,
    modifierFlags: Int
) {
    MaterialComponents.ProgressBar(fraction, duration, minWidth, maxWidth, colors, modifierFlags)
}
