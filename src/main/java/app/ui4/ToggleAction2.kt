package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

private class ToggleAction2(
    private val scope: State<*>,
    private val session: CoroutineScope,
    private val stateA: MutableState<*>,
    private val stateB: MutableState<*>,
    private val mode: Int,
) : () -> Unit {
    /**
     * Dismissal is requested only for mode 0. Any other mode passes shouldDismiss as false.
     */
    override fun invoke() =
        SheetDismissAction.dismissIfRequested(
            shouldDismiss = mode == 0,
            rowProgress = scope,
            scope = session,
            open = stateA,
            pendingAction = stateB,
        )
}
