/*
 * Installs a tap detector on a pointer input scope whose tap handler is a VoiceSeekHandler built
 * from this task's attachment, coroutine scope, context and state holders. run suspends for as
 * long as the detector keeps listening.
 */
package app.ui4

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.dallevio.mellatix.data.Attachment
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

class AttachmentSaveTask(
    private val attachmentId: Int?,
    private val attachment: Attachment,
    private val saveScope: CoroutineScope,
    private val pendingState: MutableState<Any?>,
    private val context: Context,
    private val resultState: MutableState<Any?>,
    private val progressState: MutableState<Any?>,
    private val bytesState: MutableState<Any?>,
    private val callbackHolder: MutableIntState
) {

    suspend fun run(scope: PointerInputScope) {
        // The constructor values are passed under different parameter names: attachmentId becomes
        // durationMs, pendingState positionState, resultState playingState, progressState
        // seekState, bytesState loadingState, callbackHolder progressState, and the pointer scope
        // goes in as player. Only onTap is set.
        scope.detectTapGestures(
            onTap = VoiceSeekHandler(
                player = scope,
                durationMs = attachmentId,
                attachment = attachment,
                scope = saveScope,
                positionState = pendingState,
                context = context,
                playingState = resultState,
                seekState = progressState,
                loadingState = bytesState,
                progressState = callbackHolder
            )
        )
    }
}
