/*
 * Saves a bitmap to a file off the main thread, then reports the result through Compose state and
 * a success callback.
 */
package app.ui4

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.io.File

class AvatarSaveSuspend(
    private val onSuccess: (File) -> Unit, private val context: Context, private val bitmap: Bitmap,
    private val uploader: androidx.compose.ui.geometry.Rect, private val savingState: MutableState<Boolean>, private val errorState: MutableState<Boolean>,
) : suspend (CoroutineScope?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope?) {
        // The save runs on the Dispatchers.IO context. A null result means the save failed.
        val file = withContext(kotlinx.coroutines.Dispatchers.IO, BitmapSaveJob(context, bitmap, uploader, null) as suspend CoroutineScope.() -> Any?) as File?
        savingState.value = false
        // On failure only errorState changes; onSuccess is never called.
        if (file != null) onSuccess(file) else errorState.value = true
    }
}
