package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Lays out a [GlassSection] with glass: the content fills the section on the page [background]
 * and is the [backdrop] the glass blurs; the header lies over its top on glass tinted [dim]. The
 * content is measured after the header and gets the header's height, so that what it lists can
 * start below the glass and scroll under it.
 */
class GlassSectionMeasurePolicy(
    private val backdrop: ThemeHolder,
    private val dim: Color,
    private val background: Color,
    private val header: @Composable ColumnScope.() -> Unit,
    private val content: @Composable BoxScope.(Dp) -> Unit,
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {
    override fun invoke(scope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult = with(scope) {
        val width = constraints.maxWidth
        val height = constraints.maxHeight
        val bar = subcompose(GlassSlot.Header) {
            Column(Modifier.fillMaxWidth().glass(backdrop, LocalGlassShape.current, dim, background), content = header)
        }.map { it.measure(constraints.copy(minHeight = 0)) }
        val inset = bar.maxOfOrNull { it.height } ?: 0
        val below = subcompose(GlassSlot.Content) {
            Box(Modifier.fillMaxSize().background(background).glassBackdrop(backdrop, true)) { content(inset.toDp()) }
        }.map { it.measure(Constraints.fixed(width, height)) }
        layout(width, height) {
            below.forEach { it.place(0, 0) }
            bar.forEach { it.place(0, 0) }
        }
    }
}

private enum class GlassSlot { Header, Content }
