package app.ui4

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.io.File

class AvatarSaveSuspend(
    private val onSuccess: (File) -> Unit, private val context: Context, private val bitmap: Bitmap,
    private val uploader: z2.d_2, private val savingState: MutableState<Boolean>, private val errorState: MutableState<Boolean>,
) : suspend (CoroutineScope?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope?) {
        // The save runs on the sg.j0_2.b context. A null result means the save failed.
        val file = withContext(sg.j0_2.b, BitmapSaveJob(context, bitmap, uploader)) as File?
        savingState.value = false
        // The saving flag is cleared before either outcome, so it also drops on failure.
        if (file != null) onSuccess(file) else errorState.value = true
    }
}
