/*
 * Builds a PollUntilSettled from the five constructor values and runs it through awaitEachGesture
 * on the pointer input scope passed to invoke. As a result, it runs once for each gesture.
 */
package app.ui4

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

class StateCollector2(
    private val source: CallbackRegistry,
    private val nameState: State<String?>,
    private val lastSeenState: State<Long?>,
    private val timer: Any,
    private val flagState: State<Boolean>
) {

    suspend operator fun invoke(scope: PointerInputScope) {
        scope.awaitEachGesture(
            PollUntilSettled(
                source, nameState, lastSeenState,
                timer, flagState
            )
        )
    }
}
