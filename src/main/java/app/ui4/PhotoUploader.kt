/*
 * Uploads a chosen image as the user's photo: it prepares a JPEG on the IO dispatcher, sends it as
 * multipart field "file" wrapped for progress reporting, then stores the returned user in the
 * session and in setUser.
 */
package app.ui4

import android.content.Context
import android.net.Uri
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.Photos
import com.dallevio.mellatix.data.ProgressRequestBody
import com.dallevio.mellatix.data.User
import com.dallevio.mellatix.data.WorkProgress
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun uploadPhoto(app: MellatixApp, progress: WorkProgress, context: Context, uri: Uri, setUser: MutableState<User?>, setError: MutableState<String?>, setLoading: MutableState<Boolean>) {
    runCatching {
        // A failure while preparing the image is caught by runCatching just like a failed request.
        val jpeg = withContext(Dispatchers.IO) { Photos.preparePhoto(context, uri, false) }
        val body = jpeg.file.asRequestBody("image/jpeg".toMediaType())
        app.api.messenger.setPhoto(MultipartBody.Part.createFormData("file", "photo.jpg", ProgressRequestBody(body, progress)))
    }.onSuccess { user ->
        app.session.updateUser(user)
        setUser.value = user
        progress.finish()
    }.onFailure {
        // On failure progress is reset instead of finished, and the error text comes from
        // Api.errorMessage.
        progress.reset()
        setError.value = Api.errorMessage(it)
    }
    // Loading is cleared on both paths.
    setLoading.value = false
}
