/*
 * Renders one of two small composable pieces chosen by caseId: case 0 draws a 22dp selection
 * circle centred in a 40dp box, and any other case draws a deleted-message placeholder text.
 * isVisible drives both branches: it fills and outlines the circle in the accent colour and
 * animates the inner content in and out, and in the text case it picks the text colour. Only the
 * text case reads the untyped invoke arguments, taking the first as a text-layout callback.
 */
package app.ui4

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp

class AnimatedMessageLambda(
    private val caseId: Int,
    private val isVisible: Boolean,
) {
    /**
     * The suppression covers the cast of a to a function type, where only Function1 is checked at
     * run time; a null or non-function a throws when the else branch runs.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(a: Any?, b: Any?, c: Any?) = when (caseId) {
        0 -> {
            // Selection circle: filled and outlined in the accent colour when selected.
            Box(Modifier.width(40.dp), contentAlignment = Alignment.Center) {
                Box(
                    Modifier.size(22.dp)
                        .clip(CircleShape)
                        .background(if (isVisible) AppColors.accent() else Color.Transparent)
                        .border(1.dp, if (isVisible) AppColors.accent() else AppColors.outline(), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // Entry scales up from 65% over 130ms while fading in over 90ms, and exit runs
                    // quicker, so the mark pops in and leaves briskly.
                    AnimatedVisibility(
                        visible = isVisible,
                        enter = fadeIn(tween(90)) + scaleIn(tween(130), initialScale = 0.65f),
                        exit = fadeOut(tween(70)) + scaleOut(tween(90), targetScale = 0.65f),
                        content = TokenKeyZ,
                    )
                }
            }
        }
        else -> {
            // Placeholder text for a deleted message.
            val onLayout = a as (TextLayoutResult) -> Unit
            // A true isVisible gives on-accent at 55% alpha; otherwise the secondary text colour
            // is used.
            BasicText(
                "Message deleted",
                style = Colors.deletedStyle.copy(color = if (isVisible) AppColors.onAccent().copy(alpha = 0.55f) else AppColors.secondaryText()),
                onTextLayout = onLayout,
            )
        }
    }
}
