/*
 * Installs a tap detector whose onTap is a ComposeScreen built from this pointer scope and every
 * parameter, so the tap work lives in that object. The function suspends for as long as
 * detectTapGestures runs, which is until the pointer-input coroutine is cancelled.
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

suspend fun PointerInputScope.loadAttachmentJob(
    attachment: Attachment,
    loadFullResolution: Boolean,
    chatId: Int?,
    progress: MutableFloatState,
    activeJobs: MutableIntState,
    loadScope: CoroutineScope,
    onLocalVideoUriChange: MutableState<Boolean?>,
    context: Context,
    onShareLogChange: MutableState<Boolean?>,
) {
    // Only onTap is set, so double taps and long presses go unhandled here.
    detectTapGestures(
        onTap = ComposeScreen(
            this,
            attachment,
            loadFullResolution,
            chatId,
            progress,
            activeJobs,
            loadScope,
            onLocalVideoUriChange,
            context,
            onShareLogChange,
        ),
    )
}
