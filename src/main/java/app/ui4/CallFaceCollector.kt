package app.ui4

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.dallevio.mellatix.data.CallFace

/** Calls [onFace] with [face] when the pointer input area is tapped. */
internal class CallFaceCollector(
    val onFace: (CallFace) -> Unit,
    val face: CallFace,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // Only taps invoke the callback. The call suspends and keeps listening until the pointer
        // input scope is cancelled.
        scope.detectTapGestures(onTap = { onFace(face) })
    }
}
