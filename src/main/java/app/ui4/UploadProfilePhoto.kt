/*
 * Uploads a photo file as the user's profile picture and applies the result. invoke runs
 * uploadPhoto, which prepares the image on the IO dispatcher and sends it as a multipart part
 * whose body reports progress into the controller. On success the session user is replaced and
 * onUploaded receives it; on failure progress is reset and an error message is stored.
 */
package app.ui4

import android.content.Context
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.PreparedPhoto
import com.dallevio.mellatix.data.ProgressRequestBody
import com.dallevio.mellatix.data.User
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class UploadProfilePhoto(
    private val photoFile: File,
    private val uploadState2: PhotoController,
    private val app: MellatixApp,
    private val context: Context,
    private val onUploaded: (User) -> Unit
) {
    suspend operator fun invoke() {
        runCatching { uploadPhoto() }
            .onSuccess { updated ->
                app.session.updateUser(updated)
                // Progress is marked finished before onUploaded runs, so the callback sees a
                // completed upload.
                uploadState2.progress.finish()
                onUploaded(updated)
            }
            .onFailure { error ->
                uploadState2.progress.reset()
                uploadState2.errorMessage.value = Api.errorMessage(error)
            }
        // Runs after both outcomes, so the temporary file is removed and the uploading flag
        // cleared whether the upload worked or not.
        photoFile.delete()
        uploadState2.isUploading.value = false
    }

    private suspend fun uploadPhoto(): User {
        // Image preparation runs on the IO dispatcher to keep file work off the caller's thread.
        val prepared: PreparedPhoto = withContext(Dispatchers.IO, FilePhotoLoad(context, photoFile, null) as suspend CoroutineScope.() -> PreparedPhoto)
        // The prepared file is always sent as image/jpeg under the fixed form field "file" and
        // name "photo.jpg".
        val body = prepared.file.asRequestBody("image/jpeg".toMediaType())
        val part = MultipartBody.Part.createFormData(
            "file",
            "photo.jpg",
            ProgressRequestBody(body, uploadState2.progress)
        )
        return app.api.messenger.setPhoto(part)
    }
}
