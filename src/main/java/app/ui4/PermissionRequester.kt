/*
 * Launches one launcher with a request chosen by kind. 0 opens the image-and-video picker, 1 asks
 * for contact read and write permissions, and 2 or any other value opens the image-only picker.
 */
package app.ui4

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

/** Launches [launcher] with the request selected by [kind]. */
internal class PermissionRequester(
    val launcher: ActivityResultLauncher<Any>,
    val kind: Int,
) : () -> Unit {
    /**
     * Lets the instance be passed wherever a no-argument callback is expected.
     */
    override fun invoke() {
        requestPermission()
    }

    fun requestPermission() {
        when (kind) {
            0 -> launcher.launch(PickVisualMediaRequest(PickVisualMedia.ImageAndVideo))
            1 -> launcher.launch(arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS))
            2 -> launcher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
            else -> launcher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
        }
    }
}
