/*
 * Chooses one of five call composables by an integer kind and passes the same call state to
 * whichever is chosen.
 */
package app.ui4

import androidx.compose.runtime.Composable
import com.dallevio.mellatix.data.CallState

@Composable
private fun CallHeader(
    call: CallState,
    kind: Int,
) {
    // Any kind outside 0 to 3, including negative values, goes to the overlay branch.
    when (kind) {
        0 -> callControls(call)
        1 -> CallContent(call)
        2 -> IncomingCallButtons(call)
        3 -> showCallState(call)
        else -> renderCallOverlay(call)
    }
}
