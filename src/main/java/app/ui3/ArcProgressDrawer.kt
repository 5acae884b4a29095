/*
 * Acts as a one-argument function whose kind picks the behaviour: kinds 0 and 2 turn a lazy list
 * or grid item into its index minus offset, and any other kind draws a ring progress indicator
 * from offset.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.ui4.ThemeColors
import kotlin.jvm.internal.Lambda

class ArcProgressDrawer(
  val offset: Int,
  val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val info = p1 as LazyListItemInfo
        return info.index - offset
      }
      2 -> {
        val scope = p1 as LazyGridItemInfo
        val newInt = scope.index - offset
        return newInt
      }
      else -> {
        val canvasScope = p1 as DrawScope
        val strokePx = with(canvasScope) { 5.dp.toPx() }
        canvasScope.drawArc(
          ThemeColors.trackColor(),
          0f,
          360f,
          false,
          style = Stroke(strokePx)
        )
        val offsetMs = offset.toFloat()
        // offset divided by 60000 sets the filled fraction of the ring. For example, 15000 gives
        // 0.25 and a 90° sweep starting at the top, negatives clamp to an empty ring, and anything
        // above 60000 clamps to a full ring.
        val clampedProgress = (offsetMs / 60000f).coerceIn(0f, 1f)
        val sweep = clampedProgress * 360f
        canvasScope.drawArc(
          ThemeColors.accentColor(),
          -90f,
          sweep,
          false,
          style = Stroke(strokePx, cap = StrokeCap.Round)
        )
        return Unit
      }
    }
  }
}
