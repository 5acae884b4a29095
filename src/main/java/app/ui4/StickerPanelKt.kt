/*
 * Composable wrappers that pass their children to custom measure policies through Layout.
 * ContentPanel always uses the shared FlowMeasurePolicy, TogglePanel uses a QueryHolder as its
 * policy, and LabeledText feeds text layout results into a remembered SessionHolder that its
 * policy reads.
 */
package app.ui4

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.TextLayoutResult

/**
 * Because the local is static, changing its provided value recomposes everything below the
 * provider; DefaultActions.FALSE_PROVIDER supplies the default.
 */
val localDefault = staticCompositionLocalOf(DefaultActions.FALSE_PROVIDER)

@Composable
internal fun ContentPanel(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Layout(content = content, modifier = modifier, measurePolicy = FlowMeasurePolicy)
}

@Composable
internal fun TogglePanel(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    content: @Composable () -> Unit,
) {
    // Keyed on enabled, so toggling it builds a new holder, while an unchanged value reuses the
    // existing one.
    val holder = remember(enabled) { QueryHolder(enabled) }
    Layout(content = content, modifier = modifier, measurePolicy = holder)
}

/** Lays out [text] and a row holding [metadata] with a [BubbleFooterMeasurePolicy]; [text] gets a
 *  callback that hands its layout to the shared [SessionHolder] the policy measures with. */
@Composable
fun LabeledText(
    text: @Composable ((TextLayoutResult) -> Unit) -> Unit,
    metadata: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    val holder = remember { SessionHolder() }
    val policy = remember(holder) { BubbleFooterMeasurePolicy(holder) }
    Layout(
        content = {
            val onTextLayout: (TextLayoutResult) -> Unit = remember(holder) { { holder.onTextLayout(it) } }
            text(onTextLayout)
            Row { metadata() }
        },
        modifier = modifier,
        measurePolicy = policy,
    )
}
