/*
 * Creates a group conversation from form state, then uploads the picked image as its photo when
 * there is one. Progress and failures are reported through shared Compose states. create makes the
 * server call first and stores the new id in conversationName. Only after that does it load and
 * send the photo, so a photo failure leaves the group in place. Every failure sets errorState and
 * clears workingState and busyState. On success it clears neither and hands the id to onCreated.
 */
package app.ui4

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.Api
import com.dallevio.mellatix.data.CreateGroupRequest
import com.dallevio.mellatix.data.Conversation
import com.dallevio.mellatix.data.PreparedPhoto
import com.dallevio.mellatix.data.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class GroupCreator(
    private val app: MellatixApp,
    private val photos: SnapshotStateList<String>,
    private val members: List<User>,
    private val titleInput: MutableState<String>,
    private val descriptionInput: MutableState<String>,
    private val photoUri: MutableState<Uri?>,
    private val errorState: MutableState<String?>,
    private val workingState: MutableState<Boolean>,
    private val context: Context,
    private val conversationName: MutableState<String>,
    private val onCreated: (String) -> Unit,
    private val busyState: MutableState<String?>
) {

    suspend fun create(scope: CoroutineScope) {
        busyState.value = "Making the group…"
        val conv: Conversation = try {
            // Title and description are trimmed, and a blank description is sent as null. The
            // member ids and the photos are copied into new collections.
            app.api.messenger.createGroup(
                CreateGroupRequest(
                    titleInput.value.trim(),
                    ArrayList(members.map { it.id }),
                    descriptionInput.value.trim().ifBlank { null },
                    photos.toList()
                )
            )
        } catch (e: Throwable) {
            // Every Throwable is caught here, so create returns without calling onCreated and
            // without touching conversationName.
            errorState.value = Api.errorMessage(e); workingState.value = false; busyState.value = null; return
        }
        // The id is stored before the photo step, so it survives even if the upload below fails.
        conversationName.value = conv.id
        val uri = photoUri.value
        if (uri == null) {
            onCreated(conv.id); return
        }

        // The picked image is prepared off the main thread, then uploaded as the group photo.
        busyState.value = "Saving the photo…"
        try {
            // The image is loaded on Dispatchers.IO. The result is sent as a multipart part named
            // "file" with the JPEG media type.
            val photo: PreparedPhoto = withContext(Dispatchers.IO, UriPhotoLoad(context, uri, null) as suspend CoroutineScope.() -> PreparedPhoto)
            val part = MultipartBody.Part.createFormData(
                "file", "group.jpg", photo.file.asRequestBody("image/jpeg".toMediaType())
            )
            app.api.messenger.setGroupPhoto(conv.id, part)
        } catch (e: Throwable) {
            // The message says the group exists, because the creation call above has already
            // succeeded.
            errorState.value = "The group is made, but its photo would not go: ${Api.errorMessage(e)}"
            workingState.value = false; busyState.value = null
            return
        }
        onCreated(conv.id)
    }
}
