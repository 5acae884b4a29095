/*
 * Builds a highlight that follows the pressed, hovered and focused states of an interaction
 * source.
 */
package app.ui2

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object RememberStateFactory : HighlightFactory {
    @Composable
    override fun create(interactionSource: InteractionSource): HighlightInstance {
        val isPressed = interactionSource.collectIsPressedAsState()
        val isHovered = interactionSource.collectIsHoveredAsState()
        val isFocused = interactionSource.collectIsFocusedAsState()
        // The states are collected on every composition, but the highlight is kept per source. It
        // reads live values through the State objects and is replaced only when the source
        // changes.
        return remember(interactionSource) { InteractionHighlight(isPressed, isHovered, isFocused) }
    }
}
