package app.ui4

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

// Pointer-input block for a row: only the drag callback is set, the other callbacks keep their defaults.
fun rowDragInput(rowScope: RowScope,
                 firstState: i2.d1_2,
                 secondState: i2.d1_2,
                 thirdState: MutableState<*>): suspend PointerInputScope.() -> Unit = {
    detectDragGestures(onDrag = rowDragHandler(this, rowScope, firstState, secondState, thirdState))
}
