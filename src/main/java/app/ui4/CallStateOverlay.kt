/*
 * A composable wrapper that draws CallContent for the call state given when the class is built.
 */
package app.ui4

import androidx.compose.runtime.Composable
import com.dallevio.mellatix.data.CallState

class CallStateOverlay(
    private val state: CallState,
    private val onAction: (Any?) -> Unit,
) {
    @Composable
    operator fun invoke() {
        CallContent(state)
    }
}
