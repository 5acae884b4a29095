/*
 * Paints a horizontal bar split into three colored bands, for the first amount, the second amount
 * and the remaining usage, laid out from left to right.
 */
package app.ui4

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color

// Draws consecutive segments whose widths are proportional to their share of the total
@Composable
fun LocationCircle(
    usage: UsageBreakdown,
    firstAmount: Long,
    firstColor: Color,
    secondAmount: Long,
    secondColor: Color,
    otherColor: Color,
    modifier: Modifier,
) {
    Canvas(modifier) {
        // With a zero or negative total nothing is drawn, which also avoids dividing by zero.
        if (usage.total > 0L) {
            var start = 0f
            listOf(
                firstAmount to firstColor,
                secondAmount to secondColor,
                usage.other to otherColor,
            ).forEach { (amount, color) ->
                val frac = amount.toFloat() / usage.total
                // For example, a total of 100 and an amount of 50 on a 200px canvas give a 100px
                // band.
                val width = size.width * frac
                drawRect(
                    color = color,
                    topLeft = Offset(start, 0f),
                    size = Size(width, size.height),
                )
                // Each band starts where the previous one ended, so the bands fill the whole width
                // only when the three amounts add up to the total.
                start += width
            }
        }
    }
}
