/*
 * Draws a label as a rounded pill over a full-width horizontal gradient that fades in from
 * transparent, with blank space below sized from the given text metrics. Colours, text and metrics
 * are fixed at construction, and invoking the class inside an animated-visibility content block
 * emits the column.
 */
package app.ui4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui4.AppTypography as MellatixTypography

internal class AnimatedLabel(
    private val baseColor: Color,
    private val label: String,
    private val labelColor: Color,
    private val metrics: TextMetrics,
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val modifier = Modifier.fillMaxWidth()
        // The four colour stops are spread evenly, so the fade covers the first two thirds of the
        // width and the last third stays at 0.9 alpha.
        val gradient = Brush.horizontalGradient(
            listOf(
                Color.Transparent,
                baseColor.copy(alpha = 0.6f),
                baseColor.copy(alpha = 0.9f),
                baseColor.copy(alpha = 0.9f),
            ),
        )
        val backgroundModifier = modifier.background(gradient)
        // Padding comes after the background in the chain, so the gradient also fills the 40 dp
        // top inset and the 14 dp side insets.
        val paddingModifier = backgroundModifier.padding(start = 14.dp, top = 40.dp, end = 14.dp)

        Column(modifier = paddingModifier) {
            StyledText(
                label,
                MellatixTypography.labelSmall,
                labelColor,
                Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(baseColor.copy(alpha = 0.82f))
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                6,
            )

            // Leaves room below the pill; for a metrics height of 48 dp the spacer is 78 dp tall.
            Spacer(modifier = Modifier.height(metrics.height + 30.dp))
        }
    }
}
