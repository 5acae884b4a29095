package callbacks

import androidx.compose.runtime.mutableStateOf
import app.ui4.PhotoController
import app.ui4.RemovePhotoAction
import com.dallevio.mellatix.MellatixApp
import com.dallevio.mellatix.data.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * "Remove photo" on the profile photo sheet (kind 17): removes the profile photo on the server
 * (RemovePhotoAction, which shows the work and its error on the controller) and hands the user's
 * photo URL after it to onPhotoUpdated.
 */
class PhotoRemovalAction(
    private val controller: PhotoController,
    private val scope: CoroutineScope,
    private val app: MellatixApp,
    private val onPhotoUpdated: (String?) -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        controller.isUploading.value = true
        controller.errorMessage.value = null
        controller.progress.reset()
        scope.launch {
            val user = mutableStateOf<User?>(null)
            RemovePhotoAction(app, controller.progress, user, controller.errorMessage, controller.isUploading)()
            user.value?.let { onPhotoUpdated(it.photoUrl) }
        }
    }
}
