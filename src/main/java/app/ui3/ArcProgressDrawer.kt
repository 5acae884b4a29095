package app.ui3

import app.ui4.ThemeColors
import kotlin.jvm.internal.Lambda

class ArcProgressDrawer(
  val offset: Int,
  val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    // Any kind other than 0 or 2 takes the drawing branch.
    when (kind) {
      0 -> {
        val info = p1 as JobInfo
        return info.index - offset
      }
      2 -> {
        val scope = (p1 as u1.f_2) as u1.x_2
        val newInt = scope.a - offset
        return newInt
      }
      else -> {
        val canvasScope = p1 as c3.g_2
        val strokePx = canvasScope.A(5)
        c3.g_2.w0(
          canvasScope,
          ThemeColors.trackColor(),
          0f,
          360f,
          0L,
          0L,
          0f,
          c3.j_2(strokePx, 0f, 0, 0, 30),
          880
        )
        val offsetMs = offset.toFloat()
        // offset is measured against 60000 and clamped: 15000 gives 0.25 and a 90-degree sweep.
        // Negatives give 0, and anything past 60000 gives a full circle.
        val clampedProgress = (offsetMs / 60000f).coerceIn(0f, 1f)
        val sweep = clampedProgress * 360f
        c3.g_2.n(
          canvasScope,
          ThemeColors.accentColor(),
          sweep,
          0L,
          0L,
          c3.j_2(strokePx, 0f, 1, 0, 26),
          880
        )
        return Unit
      }
    }
  }
}
