/*
 * Fills the available space with a box that carries the theme's backdrop, and hands the given
 * spacing to the content lambda, which runs in the box's scope.
 */
package app.ui4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun PaddedContentLayout(
    theme: ThemeHolder,
    content: @Composable BoxScope.(Dp) -> Unit,
    spacing: Dp,
) {
    Box(
        modifier = Modifier.fillMaxSize().applyBackdrop(theme, true),
    ) {
        content(spacing)
    }
}
