/*
 * Turns taps on an attachment into calls to AttachmentTapHandler. The class only stores the
 * attachment, the auth flag, the byte limit, the progress and result states, the scope and the
 * context. invoke then hands all of them, with the pointer scope, to a tap detector.
 */
package app.ui4

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.dallevio.mellatix.data.Attachment
import kotlinx.coroutines.CoroutineScope

class AttachmentSaver(
    private val attachment: Attachment,
    private val needsAuthForMediaLoad: Boolean,
    private val maxByteLimit: Int?,
    private val loadProgress: MutableFloatState,
    private val saveProgress: MutableIntState,
    private val scope: CoroutineScope,
    private val saveError: MutableState<*>,
    private val context: Context,
    private val saveResult: MutableState<*>,
) {
    /**
     * This suspends for as long as the pointer input block runs, since detectTapGestures keeps
     * waiting for further taps. A new handler is built on each call, from the same stored values.
     */
    suspend operator fun invoke(pointerScope: PointerInputScope) {
        pointerScope.detectTapGestures(
            onTap = AttachmentTapHandler(
                pointerScope,
                attachment,
                needsAuthForMediaLoad,
                maxByteLimit,
                loadProgress,
                saveProgress,
                scope,
                saveError,
                context,
                saveResult,
            ),
        )
    }
}
