/*
 * Composable object that holds one QuoteBar's arguments and draws it when invoked, passing
 * startMillis, endMillis and durationMillis as startMs, endMs and durationMs.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ComposableLambdaText(
    private val quote: QuoteInfo,
    private val text: String,
    private val startMillis: Long,
    private val endMillis: Long,
    private val durationMillis: Long,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        QuoteBar(
            quote = quote,
            text = text,
            startMs = startMillis,
            endMs = endMillis,
            durationMs = durationMillis,
            modifier = modifier,
            onClick = onClick,
        )
    }
}
