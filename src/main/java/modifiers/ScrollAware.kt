package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import app.ui4.FadeOutAnimation
import app.ui4.ListPosition

/**
 * The chat list's search area as the list scrolls: it gives up as much of its height as [state] says
 * the list has scrolled it away (itemCount, at most its own height), slides up by as much under
 * what is above it, and fades out over that height (FadeOutAnimation kind 1).
 */
fun scrollAware(modifier: Modifier, state: ListPosition): Modifier = modifier
    .clipToBounds()
    .layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        val hidden = state.getItemCount().coerceIn(0, placeable.height)
        layout(placeable.width, placeable.height - hidden) { placeable.place(0, -hidden) }
    }
    .graphicsLayer(FadeOutAnimation(state, 1))
