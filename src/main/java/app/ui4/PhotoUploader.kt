package app.ui4

import android.content.Context
import android.net.Uri
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.ProgressRequestBody
import com.dallevio.mellatix.data.User
import com.dallevio.mellatix.data.WorkProgress
import app.ui.attach.f1_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun uploadPhoto(app: MellatixApp, progress: WorkProgress, context: Context, uri: Uri, setUser: f1_2<User?>, setError: f1_2<String?>, setLoading: f1_2<Boolean>) {
    // Any exception from preparing, reading or uploading the photo reaches onFailure instead of
    // propagating.
    runCatching {
        val jpeg = withContext(Dispatchers.IO) { preparePhoto(context, uri) }
        val body = jpeg.file().asRequestBody("image/jpeg".toMediaType())
        app.api().messengerService().setPhoto(MultipartBody.Part.createFormData("file", "photo.jpg", ProgressRequestBody(body, progress)))
    }.onSuccess { user ->
        app.session().saveUser(user)
        setUser.value = user
        progress.complete()
    }.onFailure {
        // The progress is failed before the error message is shown.
        progress.fail()
        setError.value = Api.errorMessage(it)
    }
    // The loading flag is cleared on both the success and failure paths.
    setLoading.value = false
}
