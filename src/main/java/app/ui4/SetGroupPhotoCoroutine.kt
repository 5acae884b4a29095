/*
 * Uploads a chosen image as a group photo. UriPhotoSave prepares the file on the IO dispatcher,
 * and the file is sent as a JPEG multipart part named "file", wrapped in ProgressRequestBody so
 * meter follows the upload. Success stores the returned conversation and finishes the meter, while
 * failure resets the meter and sets an error message.
 */
package app.ui4

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.PreparedPhoto
import com.dallevio.mellatix.data.ProgressRequestBody
import com.dallevio.mellatix.data.WorkProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun setGroupPhotoCoroutine(
    app: MellatixApp,
    conversationId: String,
    meter: WorkProgress,
    context: Context,
    imageUri: Uri,
    groupState: MutableState<Conversation?>,
    errorState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
) {
    val result = runCatching {
        // The cast lets the UriPhotoSave object serve as withContext's block, so preparing the
        // photo runs on the IO dispatcher rather than the caller's.
        val prepared = withContext(context = Dispatchers.IO,
            UriPhotoSave(
                context, imageUri, null,
            ) as suspend CoroutineScope.() -> PreparedPhoto
        )
        app.api.messenger.setGroupPhoto(
            conversationId,
            prepared.file.asRequestBody(
                contentType = "image/jpeg".toMediaType(),
            ).let {
                MultipartBody.Part.createFormData(
                    name = "file",
                    filename = "group.jpg",
                    body = ProgressRequestBody(
                        delegate = it,
                        meter = meter,
                    ),
                )
            },
        )
    }
    result.onSuccess {
        groupState.value = it
        meter.finish()
    }.onFailure {
        meter.reset()
        errorState.value = Api.errorMessage(
            it,
        )
    }
    // This runs after both branches, so the loading flag drops whether the upload succeeded or
    // failed.
    loadingState.value = false
}
