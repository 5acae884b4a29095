/*
 * Zero-argument callback that forwards to SheetDismissAction.dismissIfRequested with the dismiss
 * callback, scope and both states; visible is true only when mode is 0.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class ToggleAction2(
    private val session: State<(() -> Unit)?>,
    private val scope: CoroutineScope,
    private val stateA: MutableState<Float>,
    private val stateB: MutableState<Boolean>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() =
        SheetDismissAction.dismissIfRequested(
            visible = mode == 0,
            dismissCallback = session,
            scope = scope,
            visibleState = stateA,
            dismissedState = stateB,
        )
}
