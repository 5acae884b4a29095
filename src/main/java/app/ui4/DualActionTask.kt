/*
 * Maps gestures on a pointer input scope to two callbacks: a long press calls onStart and a tap
 * calls onEnd. run suspends while detection lasts.
 */
package app.ui4

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class DualActionTask(
    private val onStart: () -> Unit,
    private val onEnd: () -> Unit
) {

    suspend fun run(scope: PointerInputScope) {
        scope.detectTapGestures(
            onLongPress = { onStart() },
            onTap = { onEnd() }
        )
    }
}
