package app.ui4

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.dallevio.mellatix.data.Attachment

// Pointer-input block for an attachment: only single taps are handled.
fun attachmentTapInput(
    index: Int?,
    attachment: Attachment,
    state: androidx.compose.runtime.MutableIntState,
): suspend PointerInputScope.() -> Unit = {
    detectTapGestures(onTap = attachmentTapHandler(this, index, attachment, state))
}
