/*
 * Handles a slider move: it stores the raw value, maps it to a list index, scrolls the list there
 * in a new coroutine and sets the label for that index.
 */
package app.ui4

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SliderValueChangedLambda(
    private val state0: Float,
    private val screenId: Float,
    private val messengerName: Int,
    private val chatListState: CoroutineScope,
    private val messengerId: (Int) -> String,
    private val conversationId: MutableFloatState,
    private val conversationName: MutableIntState,
    private val isArchived: LazyListState,
    private val addMembersMessage: MutableState<String>,
) : kotlin.jvm.internal.Lambda<Unit>(1), (Float) -> Unit {
    override fun invoke(p1: Float) {
        conversationId.floatValue = p1
        // Subtracts half of state0 and divides by screenId to get a fraction from 0 to 1. For
        // example, p1 = 60, state0 = 20 and screenId = 100 give (60 - 10) / 100 = 0.5.
        val f3 = ((p1 - state0 / 2f) / screenId).coerceIn(0f, 1f)
        // The highest allowed index is messengerName - 1, raised to 0 when that is negative so
        // that an empty count still gives index 0.
        var index = messengerName - 1
        if (index < 0) {
            index = 0
        }
        // Near the end of the track the last index is used directly
        if (!(f3 >= 0.995f)) {
            // For example, f3 = 0.5 with conversationName.intValue = 40 rounds to 20, which is
            // then capped at the highest allowed index.
            index = (f3 * conversationName.intValue).roundToInt().coerceIn(0, index)
        }
        // The scroll runs in a launched coroutine, while the label below is set at once without
        // waiting for it.
        chatListState.launch { isArchived.scrollToItem(index) }
        val label = messengerId.invoke(index)
        addMembersMessage.value = label
        Unit
    }
}
